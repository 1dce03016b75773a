package se.velveria.sureshot.products.jexpert.model;

/**
 * A help topic of a question: its name and the url that explains it.
 * Shown by name.
 */
public class HelpTopic
{
    public HelpTopic(String name, String url)
    {
        this.name = name;
        this.url = url;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Public and final; set once by the constructor.
     */
    public final String name;
    public final String url;
}
