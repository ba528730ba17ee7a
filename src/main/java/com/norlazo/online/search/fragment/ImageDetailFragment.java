/*
 * newInstance stores the URL and the save flag in the fragment arguments, and onCreate reads them
 * back before any view exists. onCreateView adds the long-press listener only when the flag is
 * set, and onActivityCreated then starts loading into the view. saveToGallery works only from
 * whatever bitmap the ImageView holds at the moment of the long press.
 */
package com.norlazo.online.search.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.search.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the picture viewer (ImageLookActivity): shows the picture at imageUrl. When the
 * viewer was opened with downloading allowed (fullImage), a long press saves the shown picture to
 * the system gallery.
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Argument keys; newInstance writes and onCreate reads them, so both sides must use these same
     * constants.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_FULL_IMAGE = "fullImage";

    private String imageUrl;
    private boolean fullImage;
    private ImageView imageView;

    /**
     * Values travel in the arguments Bundle, which the platform keeps when it recreates the
     * fragment, so they survive recreation.
     */
    public static ImageDetailFragment newInstance(String imageUrl, boolean fullImage) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, imageUrl);
        args.putBoolean(KEY_FULL_IMAGE, fullImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUrl = getArguments().getString(KEY_URL);
            // A missing flag reads as false, so no save listener is added.
            fullImage = getArguments().getBoolean(KEY_FULL_IMAGE, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.search_image_detail_fragment, container, false);
        imageView = rootView.findViewById(R.id.image_detail_iv);
        // Without fullImage no listener is set, and a long press does nothing.
        if (fullImage) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    saveToGallery();
                    // Returning true consumes the long press, so the view handles it no further.
                    return true;
                }
            });
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so imageView is already set; the loader fills it
        // asynchronously.
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    /**
     * Saves the picture as it is shown; nothing is saved before it has loaded.
     */
    private void saveToGallery() {
        Drawable drawable = imageView.getDrawable();
        // A placeholder or other non-bitmap drawable, or a fragment no longer attached to an
        // activity, ends with the not-loaded toast and no save.
        if (!(drawable instanceof BitmapDrawable) || getActivity() == null) {
            ToastUtils.show(getContext(), "图片未加载完成");
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // insertImage returns the new item's URI as a string, or null on failure; the millisecond
        // timestamp gives each save its own title and imageUrl becomes the description.
        String saved = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap,
                "goods_" + System.currentTimeMillis(), imageUrl);
        ToastUtils.show(getContext(), saved != null ? "已保存到相册" : "保存失败");
    }
}
