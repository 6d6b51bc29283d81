/*
 * Holds one ProfileModel, passed in at construction and exposed through getProfile; the class
 * offers no way to replace it.
 */
package cn.ixtelix.neoclubmobile.content.event;

import cn.ixtelix.neoclubmobile.content.model.ProfileModel;

public class UpdateMyProfileEvent {

    private ProfileModel profile;

    public UpdateMyProfileEvent(ProfileModel profile) {
        this.profile = profile;
    }

    public ProfileModel getProfile() {
        return profile;
    }
}
