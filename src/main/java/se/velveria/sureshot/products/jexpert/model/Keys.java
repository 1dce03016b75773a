package se.velveria.sureshot.products.jexpert.model;

/**
 * This class contains the keys used in the properties
 * for the test- and the question files.
 */
public class Keys
{
    // properties for the test
    public static final String TOTAL_QUESTIONS = "totalQuestions";
    /**
     * These values are the literal property names looked up in the files, so changing one stops
     * existing files from matching.
     */
    public static final String TEST_TIME = "testTime";
    public static final String NAME = "name";
    public static final String NUMBER_OF_HELP_TOPICS = "numberOfHelpTopics";
    public static final String HELP_TOPIC = "helpTopic";

    // properties for the question
    public static final String ALTERNATIVES = "alternatives";
    public static final String CORRECT_ALTERNATIVES = "correctAlternatives";
}
