package com.jaltalor.platform.pad.ui.fragment;

import static com.miroria.app.cloud.pad.AppScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.miroria.app.cloud.pad.AppScreens;
import com.miroria.stubs.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Subject pages (subject 12, multiple subject 14, pay subject 4), the mix-listen column (27) and "guess you like"
 * (10086), opened in JumpProxyActivity with the program's codes, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectPagesTest {

    @After
    public void tearDown() {
        AppScreens.tearDown();
    }

    @Test
    public void subjectShowsItsAlbums() {
        View root = AppScreens.openPage(12, "6", "儿童专题").getWindow().getDecorView();
        AppScreens.awaitShown(root, "小熊的睡前故事");
        assertNotNull(findText(root, "森林童话故事"));
        assertNotNull(findText(root, "经典儿歌精选"));
        assertNotNull(findText(root, "儿童专题"));
        assertNull(findText(root, "轻音乐午后时光"));
    }

    @Test
    public void multipleSubjectShowsOneTabPerSubjectAndTheirAlbums() {
        View root = AppScreens.openPage(14, "sc1", null).getWindow().getDecorView();
        AppScreens.awaitShown(root, "亲子时光");
        assertNotNull(findText(root, "精品付费"));
        AppScreens.awaitShown(root, "小熊的睡前故事");
        AppScreens.awaitShown(root, "相声小段合集");
    }

    @Test
    public void paySubjectAndMixListenShowTheirAlbums() {
        View pay = AppScreens.openPage(4, "s2", "精品付费").getWindow().getDecorView();
        AppScreens.awaitShown(pay, "三国演义评书");
        assertNotNull(findText(pay, "西游记有声书"));
        View mix = AppScreens.openPage(27, "col1", "混合推荐").getWindow().getDecorView();
        AppScreens.awaitShown(mix, "轻音乐午后时光");
        assertNotNull(findText(mix, "三国演义评书"));
    }

    @Test
    public void guessYouLikeFallsBackToTheDefaultListWhenNotAllAreForChildren() {
        View root = AppScreens.openPage(10086, null, "猜你喜欢").getWindow().getDecorView();
        AppScreens.awaitShown(root, "成语小课堂");
        assertNull(findText(root, "轻音乐午后时光"));
        // the default list is the category's stories only
        assertEquals("19:故事;", StubServer.lastParams("openapi-jaltalor/metadata/albums").get("metadata_attributes"));
    }

    @Test
    public void anUnknownPaySubjectShowsTheErrorWithRetry() {
        View root = AppScreens.openPage(4, "none", "专题").getWindow().getDecorView();
        AppScreens.awaitShown(root, "重试");
        assertNull(findText(root, "三国演义评书"));
    }
}
