package se.velveria.sureshot.products.jexpert.model;

/**
 * A mock exam as it is offered: its name and its id.
 * Sorted and shown by name.
 */
public class TestInfo implements Comparable
{
    public TestInfo(String name, String id)
    {
        this.name = name;
        this.id = id;
    }

    /**
     * Compares by name only, so tests with equal names compare equal. Any object that is not a
     * TestInfo throws ClassCastException.
     */
    public int compareTo(Object o)
    {
        return name.compareTo(((TestInfo)o).name);
    }

    public String toString()
    {
        return name;
    }

    public final String name;
    public final String id;
}
