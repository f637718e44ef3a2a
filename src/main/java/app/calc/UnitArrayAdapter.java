/*
 * Adapter over a String array that draws both the closed spinner view and its drop-down rows in a
 * font loaded from the app assets. The ArrayAdapter parent builds each row from getItem, so the
 * null handling there reaches both views.
 */
package app.calc;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// Class used for assigning appropriate font
public class UnitArrayAdapter extends ArrayAdapter {
    public Context context;
    public String[] values;

    public UnitArrayAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.context = context;
        this.values = objects;
        setDropDownViewResource(resource);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // The typeface is created from the asset on every call, and the cast assumes the row
        // layout's root is a TextView.
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/montserrat_light.ttf");
        view.setTypeface(type);
        return view;
    }

    /**
     * A null array also yields an empty string, but a position outside the array still throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        // Null entries are shown as empty strings
        return this.values != null && this.values[position] != null ? this.values[position] : "";
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/montserrat_light.ttf");
        view.setTypeface(type);
        return view;
    }
}
