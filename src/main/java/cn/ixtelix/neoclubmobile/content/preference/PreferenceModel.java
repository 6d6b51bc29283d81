package cn.ixtelix.neoclubmobile.content.preference;

/**
 * One row of a settings screen: the preference key, its label and its value type.
 */
public class PreferenceModel {

    private String name;
    private String text;
    private String type;

    public PreferenceModel(String name, String text, String type) {
        this.name = name;
        this.text = text;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
