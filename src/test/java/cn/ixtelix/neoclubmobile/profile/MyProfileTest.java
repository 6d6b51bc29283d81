package cn.ixtelix.neoclubmobile.profile;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.cache.UserCache;
import cn.ixtelix.neoclubmobile.content.preference.AccountManager;
import cn.ixtelix.neoclubmobile.image.ImageSteps;
import cn.ixtelix.neoclubmobile.ui.activity.home.MainActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.ImageCropperActivity;
import cn.ixtelix.neoclubmobile.ui.activity.image.MultiImageSelectorActivity;
import cn.ixtelix.neoclubmobile.ui.activity.user.MyProfileActivity;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    @Test
    public void meTabShowsMyProfileAndOpensIt() {
        signIn("Mei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_me);
        View me = main.getSupportFragmentManager().findFragmentByTag("me").getView();
        assertEquals("Mei", ((android.widget.TextView) me.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.fdb_createTeam).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.fdb_myTeam).getVisibility());
        me.findViewById(R.id.profile_container).performClick();
        MyProfileActivity profile = next(main, MyProfileActivity.class);
        assertEquals("Mei", text(profile, R.id.txt_name));
        assertEquals("0", text(profile, R.id.txt_postCount));
        assertEquals(View.VISIBLE, view(profile, R.id.vg_fieldContainer).getVisibility());
    }

    @Test
    public void changeAvatarUploadsTheCroppedPhoto() {
        signIn("Ava");
        File photo = ImageSteps.photo("ava", 0xff3366cc);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        click(profile, R.id.img_photo);
        choose(0);
        MultiImageSelectorActivity picker = ImageSteps.pick(profile, 1);
        assertTrue(picker.isFinishing());
        ImageSteps.deliver(profile, picker);
        ImageCropperActivity cropper = next(profile, ImageCropperActivity.class);
        assertEquals(photo.getAbsolutePath(), cropper.getIntent().getStringExtra(ImageCropperActivity.EXTRA_FROM_PATH));
        click(cropper, R.id.txt_confirm);
        String cropped = shadowOf(cropper).getResultIntent().getStringExtra(ImageCropperActivity.EXTRA_RESULT);
        ImageSteps.deliver(profile, cropper);

        String key = myProfile().getUser().getPhotoUrl();
        assertNotNull(key);
        assertEquals(key, UserCache.findById(context(), AccountManager.getUserId(context())).getPhotoUrl());
        assertTrue(Arrays.equals(ImageSteps.read(new File(cropped).toURI().toString()), ImageSteps.read(OSSHelper.getImgUrl(key))));
    }

    @Test
    public void editIntroChecksAndSaves() {
        signIn("Ian");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        idle();
        click(profile, R.id.vg_introContainer);
        answer("");
        assertEquals("你这格式不对啊", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.vg_introContainer);
        answer("0123456789012345678901234");
        assertEquals("你这格式不对啊", ShadowToast.getTextOfLatestToast());
        click(profile, R.id.vg_introContainer);
        answer("I build things");
        assertEquals("I build things", text(profile, R.id.txt_intro));
        assertEquals("I build things", myProfile().getIntro());
    }
}
