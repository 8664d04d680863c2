/*
 * Binds a list of playlists to rows for a dialog, one row per playlist built from a shared row
 * layout. The constructor copies the given list into the adapter, and getView inflates a row only
 * when no recycled view is passed in, caching its child views in a ViewHolder stored as the view's
 * tag. Each bind sets the name, the artwork, the explicit marker and a track-count/duration line,
 * hiding any part that has no data so a recycled row shows nothing from its previous playlist.
 */
package com.brinelio.sovi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinelio.sovi.bluesound.R;
import com.brinelio.sovi.helper.ArtworkUtil;
import com.brinelio.sovi.helper.ExplicitUtil;
import com.brinelio.sovi.helper.TrackCountAndDurationHelper;
import com.brinelio.sovi.model.content.Playlist;

import java.util.List;

public class DialogPlaylistListAdapter extends ArrayAdapter<Playlist> {
    private final Context context;

    public DialogPlaylistListAdapter(Context context, List<Playlist> items) {
        // The resource id 0 is never used for inflation because getView inflates its own layout;
        // addAll then loads the items into the adapter's own list.
        super(context, 0);
        addAll(items);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.playlists_row, container, false);
            holder = new ViewHolder();

            holder.playlistName = view.findViewById(R.id.playlist_name);
            holder.image = view.findViewById(R.id.left_image);
            holder.line2 = view.findViewById(R.id.bottom_text);
            holder.explicitIndicator = view.findViewById(R.id.explicit_indicator);

            // The overflow button is hidden once, at inflation; recycled views come from this same
            // path, so it stays hidden on every later bind.
            view.findViewById(R.id.overflow).setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        view.setBackgroundResource(R.drawable.list_item_background);

        Playlist item = getItem(position);

        if (item != null) {
            holder.playlistName.setText(item.getName());

            // Artwork is shown only when the playlist has an image, and the view is hidden
            // otherwise so a recycled row cannot keep the previous playlist's picture on screen.
            if (item.getImage() != null) {
                ArtworkUtil.loadArtwork(item.getImage(), holder.image);
                holder.image.setVisibility(View.VISIBLE);
            } else {
                holder.image.setVisibility(View.GONE);
            }
            ExplicitUtil.updateExplicitView(holder.explicitIndicator, item.explicitValue());

            String trackAndTimeString = TrackCountAndDurationHelper.createTrackAndDurationString(item.getTrackCount(), item.getDuration());

            // The helper can return null, in which case the second line is hidden rather than left
            // with stale text.
            if (trackAndTimeString != null) {
                holder.line2.setText(trackAndTimeString);
                holder.line2.setVisibility(View.VISIBLE);
            } else {
                holder.line2.setVisibility(View.GONE);
            }

        } else {
            // A null item clears the name and hides the image and explicit marker.
            holder.playlistName.setText(null);
            holder.image.setVisibility(View.GONE);
            holder.explicitIndicator.setVisibility(View.GONE);
        }

        return view;
    }

    private static class ViewHolder {
        TextView playlistName;
        ImageView image;
        TextView line2;
        ImageView explicitIndicator;
    }
}
