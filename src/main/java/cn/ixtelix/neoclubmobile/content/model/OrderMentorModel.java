package cn.ixtelix.neoclubmobile.content.model;

/**
 * Read-only flag with no setter or constructor argument, so it stays false unless the field is
 * filled from outside.
 */
public class OrderMentorModel {

    private boolean hasBooked;

    public boolean isHasBooked() {
        return hasBooked;
    }

}
