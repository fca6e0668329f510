package com.renrebex.tbtx.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.renrebex.tbtx.AppTestCase;
import com.renrebex.tbtx.R;
import com.renrebex.tbtx.model.Album;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Reaches the album screens as the app does: from the album list. */
public abstract class AlbumTestCase extends AppTestCase {

    /** The names of the albums on the tab shown. */
    protected static List<String> shown(AlbumListActivity activity) {
        // Idle the main looper first so that adapters filled by posted callbacks hold their albums
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<String>();
        ViewGroup tabs = activity.findViewById(R.id.fl_album_main);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Only the visible tab counts. Hidden tabs keep their grids and would otherwise mix
            // their albums into the list.
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                ListAdapter albums = ((GridView) tabs.getChildAt(i).findViewById(R.id.gv_common)).getAdapter();
                for (int j = 0; j < albums.getCount(); j++) {
                    names.add(((Album) albums.getItem(j)).getName());
                }
            }
        }
        return names;
    }

    /** What the album list opens for the album of that name on the class tab. */
    protected Intent openAlbum(String name) throws Exception {
        AlbumListActivity list = Robolectric.buildActivity(AlbumListActivity.class).setup().get();
        // The click below goes to the grid of the first tab, so the index from shown() matches
        // only while that tab is the one shown.
        waitFor(() -> shown(list).contains(name));
        ViewGroup tabs = list.findViewById(R.id.fl_album_main);
        ((GridView) tabs.getChildAt(0).findViewById(R.id.gv_common)).performItemClick(null, shown(list).indexOf(name), 0);
        return shadowOf(list).getNextStartedActivity();
    }

    /** Clicks the view once the clicks before it have been let go (ButterKnife takes one at a time). */
    protected static void tap(View view) {
        // Without this idle, the click before this one may still be pending and this one would be
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Opens the menu of the album list and gives back the option. */
    protected static View menu(AlbumListActivity activity, int option) {
        tap(activity.findViewById(R.id.img_right));
        return menuOption(option);
    }
}
