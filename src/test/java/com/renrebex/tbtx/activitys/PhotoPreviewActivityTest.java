/*
 * Checks the preview of photos picked for a share. The preview reads the static
 * AddShareActivity.mPhotoList and shows the page the intent names, and its delete menu removes
 * that photo from the shared list. The list is set fresh here because, being static, it keeps
 * whatever earlier code put in it.
 */
package com.renrebex.tbtx.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreviewActivityTest extends AppTestCase {

    private PhotoInfo picked(String name) throws Exception {
        PhotoInfo photo = new PhotoInfo();
        photo.setPhotoPath(pickable(name).getPath());
        return photo;
    }

    @Test
    public void aPickedPhotoIsShownAndRemoved() throws Exception {
        AddShareActivity.mPhotoList = new ArrayList<PhotoInfo>();
        AddShareActivity.mPhotoList.add(picked("share1.png"));
        AddShareActivity.mPhotoList.add(picked("share2.png"));
        // message_extra_key2 is the start page: 1 is the second photo, hence 2/2.
        Intent intent = new Intent().putExtra("message_extra_key2", 1)
                .putExtra("message_extra_key3", "分享照片").putExtra("operatorId", "share");
        PhotoPreviewActivity activity = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().get();
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_title)).getText());
        // the local files load into the pages
        final ViewGroup pager = activity.findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.iv_pic)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.iv_pic)).getDrawable() != null);

        activity.findViewById(R.id.img_more).performClick();
        menuOption(R.id.tv_menu_delete).performClick();
        // Deleting the shown second photo leaves share1.png alone in the list.
        assertEquals(1, AddShareActivity.mPhotoList.size());
        assertEquals("share1.png", new File(AddShareActivity.mPhotoList.get(0).getPhotoPath()).getName());
    }
}
