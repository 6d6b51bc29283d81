/*
 * Opens the event and article detail screens and shares each one through the title bar's share
 * sheet to Weibo, WeChat chat, WeChat moments and QQ. After each tap the test reads the request
 * last recorded by that SDK's class and compares its title, description and link with the model.
 * The photo is first uploaded with OSSHelper under the model's own photo key and given time to
 * load, and the tests then check that the Weibo thumbnail exists; the article test also checks its
 * size.
 */
package cn.ixtelix.neoclubmobile.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.ArticleModel;
import cn.ixtelix.neoclubmobile.content.model.EventModel;
import cn.ixtelix.neoclubmobile.net.RestClient;
import cn.ixtelix.neoclubmobile.ui.activity.article.ArticleDetailActivity;
import cn.ixtelix.neoclubmobile.ui.activity.event.EventDetailActivity;
import cn.ixtelix.neoclubmobile.util.alibaba.OSSHelper;

import static cn.ixtelix.neoclubmobile.TestSupport.*;
import static cn.ixtelix.neoclubmobile.profile.ProfileSteps.token;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** Opens the share sheet from the title bar's share icon and taps one target. */
    private static void share(Activity activity, int target) {
        // The share icon is the first child of the title bar's right-hand area; tapping it must
        // show the share sheet before a target can be clicked.
        tap(((ViewGroup) view(activity, R.id.titleBar).findViewById(R.id.tb_right)).getChildAt(0));
        assertEquals(View.VISIBLE, view(activity, R.id.shareSheet).getVisibility());
        click(activity, target);
    }

    /** Shares to all four targets and checks what each stand-in received; returns the Weibo thumbnail. */
    private static Bitmap shareEverywhere(Activity activity, String title, String text, String url, String photo) {
        share(activity, R.id.vg_weibo);
        // The Weibo request carries the page as its media object: title, description and action
        // URL.
        BaseMediaObject page = ((SendMultiMessageToWeiboRequest) WeiboShareSDK.getLastRequest()).multiMessage.mediaObject;
        assertEquals(title, page.title);
        assertEquals(text, page.description);
        assertEquals(url, page.actionUrl);
        // Both WeChat targets send the same webpage message and differ only in scene: chat uses
        // WXSceneSession, moments uses WXSceneTimeline.
        for (int target : new int[]{R.id.vg_wechat, R.id.vg_wxcircle}) {
            share(activity, target);
            SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastRequest();
            assertEquals(target == R.id.vg_wechat ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals(title, req.message.title);
            assertEquals(text, req.message.description);
            assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        }
        share(activity, R.id.vg_qq);
        // QQ gets a Bundle of parameters, and its image is the photo's URL cropped to 200 by
        // OSSHelper rather than a bitmap.
        Bundle qq = Tencent.getLastShareParams();
        assertEquals(title, qq.getString("title"));
        assertEquals(text, qq.getString("summary"));
        assertEquals(url, qq.getString("targetUrl"));
        assertEquals(OSSHelper.getImgUrlCropped(photo, 200), qq.getString("imageUrl"));
        // Returned so that callers can check the thumbnail built from the loaded photo.
        return page.getThumbImage();
    }

    /** Lets the image loader's threads fetch the photo. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms, about one second, idling after each so the loader's callbacks run on
        // the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void shareAnEvent() throws Exception {
        signIn("Evan");
        EventModel event = RestClient.createEventService().getEvents(token(), 0).get(0);
        // Uploading under the event's own photo key lets the detail screen load an actual image
        // for the share thumbnail.
        OSSHelper.uploadImage(ImageSteps.photo("event", 0xff654321).getAbsolutePath(), event.getPhotoUrl());
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new EventDetailActivity.Builder(context(), event).create()).setup().get();
        settle();
        assertNotNull(shareEverywhere(detail, event.getTitle(), event.getSubtitle(), event.getDetailUrl(), event.getPhotoUrl()));
    }

    @Test
    public void shareAnArticleWithItsPhoto() throws Exception {
        signIn("Arti");
        ArticleModel article = RestClient.createArticleService().getArticles(token(), 0).get(0);
        OSSHelper.uploadImage(ImageSteps.photo("article", 0xff123456).getAbsolutePath(), article.getPhotoUrl());
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                new ArticleDetailActivity.Builder(context(), article).create()).setup().get();
        settle();
        Bitmap thumb = shareEverywhere(detail, article.getTitle(), article.getSubtitle(), article.getLinkUrl(), article.getPhotoUrl());
        // The thumbnails are 200 pixels wide for Weibo and for the last WeChat request, which
        // after shareEverywhere is the moments share.
        assertEquals(200, thumb.getWidth());
        assertEquals(200, ((SendMessageToWX.Req) WXAPIFactory.getLastRequest()).message.getThumbImage().getWidth());
    }
}
