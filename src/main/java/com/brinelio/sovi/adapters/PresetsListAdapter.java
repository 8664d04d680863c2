/*
 * Binds presets to cells showing a name, an optional preset number and artwork, with an overflow
 * button on each cell. A click on the cell reports the cell's current preset through
 * Contract.presetTapped, read from the ViewHolder tag at click time, and a tap on the overflow
 * button reports it through presetOverflowTapped. Preset numbers above a limit read from an
 * integer resource are not shown, and setList replaces the whole contents.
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
import com.brinelio.sovi.helper.OverflowMenuHelper;
import com.brinelio.sovi.model.content.Preset;

import java.util.List;

public class PresetsListAdapter extends ArrayAdapter<Preset> {

    public interface Contract {
        void presetTapped(Preset preset);

        void presetOverflowTapped(Preset preset);
    }

    private static class ViewHolder {
        TextView source;
        TextView presetId;
        ImageView image;
        View overflow;
        Preset preset;
    }

    /**
     * Highest preset id that is displayed; read once from resources in the constructor.
     */
    private final int id_limit;
    private final Contract contract;

    public PresetsListAdapter(Context context, Contract contract, List<Preset> list) {
        // The resource id 0 is never used because getView inflates its own cell layout.
        super(context, 0);
        addAll(list);
        this.contract = contract;

        id_limit = context.getResources().getInteger(R.integer.preset_assignable_id_limit);
    }

    /**
     * Clearing first means the new list replaces the old contents instead of being appended to
     * them.
     */
    public void setList(List<Preset> list) {
        clear();
        addAll(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder holder;
        View v;

        if (convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.preset_cell, container, false);
            holder = new ViewHolder();

            holder.source = v.findViewById(R.id.source);
            holder.presetId = v.findViewById(R.id.preset_id);
            holder.image = v.findViewById(R.id.image);
            holder.overflow = v.findViewById(R.id.overflow);

            v.setTag(holder);

            // Set once at inflation; it reads the preset from the tag when clicked, so a recycled
            // cell reports the preset it currently shows.
            v.setOnClickListener(v1 -> {
                ViewHolder holder1 = (ViewHolder) v1.getTag();
                contract.presetTapped(holder1.preset);
            });
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        final Preset preset = getItem(position);

        // A null preset returns the view without rebinding, so it keeps whatever it showed before.
        if (preset == null) {
            return v;
        }

        holder.preset = preset;
        holder.source.setText(preset.getName());

        Integer id = preset.getId();

        // The number is hidden when the id is missing or above the limit; with a limit of 10, id
        // 10 is shown and id 11 is hidden.
        if (id == null || id > id_limit) {
            holder.presetId.setVisibility(View.GONE);
        } else {
            holder.presetId.setText(String.valueOf(id));
            holder.presetId.setVisibility(View.VISIBLE);
        }

        ArtworkUtil.loadArtworkCenterCrop(preset.getImage(), holder.image);

        // Replaced on each bind so the overflow callback receives the preset bound at this
        // position.
        holder.overflow.setOnClickListener(v1 -> {
            contract.presetOverflowTapped(preset);
        });
        OverflowMenuHelper.expandTouchArea(holder.overflow);

        return v;
    }
}
