/*
 * Feeds a list view with the chosen photo thumbnails followed by an add-image cell, up to three
 * cells in all. The photo list is static, so every instance shares it.
 */
package com.torravia.zanzan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torravia.zanzan.R;
import com.torravia.zanzan.entity.DivicePhotoEntity;

import java.util.ArrayList;

public class SendMessageAdapter extends BaseAdapter {
    public static ArrayList<DivicePhotoEntity> uris = new ArrayList<>();

    private Context context;

    public SendMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Houlder houlder;
        if (convertView == null){
            houlder = new Houlder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_send_message , parent , false);
            houlder.imageView = (ImageView) convertView.findViewById(R.id.iv_send_message_photo);
            convertView.setTag(houlder);
        }else {
            houlder = (Houlder) convertView.getTag();
        }
        // Positions past the last photo show the add-image button. This is the extra cell that
        // getCount leaves while there are fewer than three photos.
        if(uris.size() > position) {
            houlder.imageView.setImageBitmap(uris.get(position).getThumbnailUri());
        }else {
            houlder.imageView.setImageResource(R.drawable.add_image_button);
        }
        return convertView;
    }

    class Houlder {
        ImageView imageView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Below three photos, one extra cell is added for the button, so 2 photos give 3 cells.
        // From three photos on, the count stays at 3, so only the first three show.
        return uris.size() < 3 ? uris.size() + 1 : 3;
    }

    public void addPhoto(DivicePhotoEntity messageEntity){

        uris.add(messageEntity);

        notifyDataSetChanged();
    }
}
