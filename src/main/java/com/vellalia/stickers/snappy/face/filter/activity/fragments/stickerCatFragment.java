/*
 * Shows a horizontal list of sticker category thumbnails. Tapping one lists that category's
 * sticker files from assets into EditActivity's hl_stickers view. Tapping a sticker there passes
 * its asset path to EditActivity.AddClipArt and hides the view. onCreateView reads the thumbnail
 * folder from the arguments, prepareView maps category positions to fourteen folders named in
 * string resources, and LoadThumb fills the thumbnail list. onAttach casts the host to
 * EditActivity. State is static and shared by every instance.
 */
package com.vellalia.stickers.snappy.face.filter.activity.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.vellalia.stickers.snappy.face.filter.Interface.recycleItemClickListener;
import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.activity.EditActivity;
import com.vellalia.stickers.snappy.face.filter.adapter.FilterProcessFragAdapter;
import com.vellalia.stickers.snappy.face.filter.adapter.stickerItemsAdapter;
import com.vellalia.stickers.snappy.face.filter.utils.JSONResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class stickerCatFragment extends Fragment {


    RecyclerView mRecyclerView;
    static Bitmap changedBitmap;
    static Bitmap processBitmap;
    static Bitmap processBitmapResult;
    /**
     * Position i in the thumbnail list maps to stickers_path[i]; taps at position 14 or above list
     * nothing new.
     */
    static String[] stickers_path;
    /**
     * File names of the last category listed; it is null until the first listing succeeds.
     */
    static String[] stickers_array;
    static String[] thumbsArray;
    static List<String> mList = new ArrayList<>();
    static FilterProcessFragAdapter mAdapter;
    static stickerItemsAdapter stickerAdapter;
    static GPUImageFilter filter = new GPUImageFilter();
    EditActivity mInstance;
    LinearLayoutManager horizontalLayoutManager;
    View view;
    static Dialog mDialog;

    private static  String mThumbPath;




    public stickerCatFragment() {
    }

    /**
     * The context argument is not kept; mInstance is set in onAttach instead. The path is kept in
     * the arguments too, so that a fragment the system recreates finds it.
     */
    public stickerCatFragment(Context mInstance, String mThumbPath) {
        this.mThumbPath = mThumbPath;
        Bundle args = new Bundle();
        args.putString("thumbPath", mThumbPath);
        setArguments(args);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_filter_process, container, false);
        mThumbPath = getArguments().getString("thumbPath");
        prepareView();
        return view;

    }

    /**
     * Centres the tapped item the same way the filter list does, with half the list width minus
     * half the item width as the offset. hl_stickers is made visible at once, before the
     * background listing finishes.
     */
    recycleItemClickListener listener = new recycleItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int pos = mRecyclerView.getChildPosition(v);
            int itemPadding = (mRecyclerView.getWidth() / 2 - v.getWidth() / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(pos, itemPadding);
            loadStickersCategory(mInstance,position);
            mInstance.hl_stickers.setVisibility(View.VISIBLE);

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not an EditActivity;
        // prepareView and the listeners depend on its hl_stickers and AddClipArt.
        this.mInstance = (EditActivity) getActivity();
        mDialog = EditActivity.getLoadingDialog(getContext(),  "LOADING", false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    public void prepareView() {
        if (EditActivity.updateBitmap != null) {
            changedBitmap = EditActivity.updateBitmap;
        } else {
            changedBitmap = EditActivity.origBitmap;
        }
        // Exactly fourteen folders; their order sets which thumbnail position opens which
        // category.
        stickers_path = new String[]{
                mInstance.getString(R.string.sticker_1),
                mInstance.getString(R.string.sticker_2),
                mInstance.getString(R.string.sticker_3),
                mInstance.getString(R.string.sticker_4),
                mInstance.getString(R.string.sticker_5),
                mInstance.getString(R.string.sticker_6),
                mInstance.getString(R.string.sticker_7),
                mInstance.getString(R.string.sticker_8),
                mInstance.getString(R.string.sticker_9),
                mInstance.getString(R.string.sticker_10),
                mInstance.getString(R.string.sticker_11),
                mInstance.getString(R.string.sticker_12),
                mInstance.getString(R.string.sticker_13),
                mInstance.getString(R.string.sticker_14),

        };
        mRecyclerView = view.findViewById(R.id.hl_filter_process);
        horizontalLayoutManager = new LinearLayoutManager(mInstance, LinearLayoutManager.HORIZONTAL, false);
        mAdapter = new FilterProcessFragAdapter(mInstance,
                mList,
                listener,
                mThumbPath);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // LoadThumb starts before stickerAdapter exists, but its onPostExecute only touches
        // mAdapter, so this order is harmless.
        LoadThumb(mInstance);

        // Created here but attached to hl_stickers only by loadStickersCategory, after a category
        // has been listed.
        stickerAdapter = new stickerItemsAdapter(mInstance);
        mInstance.hl_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i , long l) {

                if (stickerAdapter != null) {

                    mInstance.AddClipArt(JSONResponse.getDefaultClipArt("assets://"+
                                            stickerAdapter.getPath()+"/"+
                                                    stickerAdapter
                                                    .getList()
                                                    .get(i)));
                    mInstance.hl_stickers.setVisibility(View.GONE);
                } else
                    Toast.makeText(mInstance,"Wait for stikcers loading...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A pos past the end leaves stickers_array unchanged, so the previous category's files remain.
     */
    private static void getStickersItems(EditActivity instance, int pos ) throws IOException {
        if (pos < stickers_path.length) {
            stickers_array = instance.getAssets().list(stickers_path[pos]);
        }
    }

    /**
     * Lists the category folder on a background thread; onPostExecute then loads the adapter and
     * binds it on the UI thread.
     */
    private static void loadStickersCategory(final EditActivity instance, final int pos) {
        mDialog.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                   getStickersItems(instance,pos);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                // stickers_array stays null until a category has been listed, so hl_stickers gets
                // no adapter before then. The adapter's data changes here, on the UI thread.
                if (stickers_array != null) {
                    // The same bounds check as getStickersItems, so an out-of-range pos only
                    // rebinds the adapter with its current data.
                    if (pos < stickers_path.length) {
                        stickerAdapter.setpath(stickers_path[pos]);
                        stickerAdapter.addList(Arrays.asList(stickers_array));
                    }
                    stickerAdapter.notifyDataSetChanged();
                    // The adapter is set again on every listing, so hl_stickers shows it even on
                    // the first tap.
                    instance.hl_stickers.setAdapter(stickerAdapter);
                }
            }

        }.execute();
    }


    /**
     * Lists only the thumbnail folder in the background; mList, which the list reads, is refilled
     * on the UI thread. On IOException, thumbsArray keeps its previous listing.
     */
    private static void LoadThumb(final Context instance) {
        mDialog.show();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    thumbsArray = instance.getAssets().list(mThumbPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mList.clear();
                mList.addAll(Arrays.asList(thumbsArray));
                // Unlike the filter fragment's LoadThumb, no selected index is passed to the
                // adapter here.
                mAdapter.notifyDataSetChanged();
            }

        }.execute();
    }

}
