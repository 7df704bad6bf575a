/*
 * Shows a horizontal list of thumbnails for one edit category, picked by a key (filter, overlay,
 * light or frame), and applies the chosen asset to the photo held by EditActivity. onCreateView
 * reads the key and two asset folders from the arguments, prepareView builds the list, and
 * LoadThumb fills it from the asset folders on a background task. A tap centres the item, records
 * its index for that key in Constants and runs filterApply. filterApply reads configFArray, which
 * LoadThumb fills, so taps only work after that listing. Most state is static and shared by every
 * instance, including the bitmaps, lists, adapter, dialog and current key.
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
import android.widget.Toast;

import com.vellalia.stickers.snappy.face.filter.Interface.recycleItemClickListener;
import com.vellalia.stickers.snappy.face.filter.R;
import com.vellalia.stickers.snappy.face.filter.activity.EditActivity;
import com.vellalia.stickers.snappy.face.filter.activity.utils.Processing;
import com.vellalia.stickers.snappy.face.filter.adapter.FilterProcessFragAdapter;
import com.vellalia.stickers.snappy.face.filter.constants.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class filterProcessFragment extends Fragment {


    RecyclerView mRecyclerView;
    /**
     * Source bitmap for filterApply. prepareView takes it from EditActivity.updateBitmap, or from
     * origBitmap when there is no update; choosing position 0 replaces it with the reset result.
     */
    static Bitmap changedBitmap;
    static Bitmap processBitmap;
    /**
     * Result of the last filterApply run; when it is null, onPostExecute shows a toast instead of
     * changing the image.
     */
    static Bitmap processBitmapResult;
    /**
     * filterApply indexes configFArray by the tapped position, so thumbnail n pairs with entry n
     * of the config folder listing.
     */
    static String[] configFArray, thumbsArray;
    static List<String> mList = new ArrayList<>();
    static FilterProcessFragAdapter mAdapter;
    static GPUImageFilter filter = new GPUImageFilter();
    Context mInstance;
    LinearLayoutManager horizontalLayoutManager;
    View view;
    static Dialog mDialog;
    private static Boolean isFirstTime = true;
    private static String mFilterKey;
    private static String mThumbPath;
    private static String mConfigPath;

    /**
     * These assignments write static fields, so a new instance switches the category key and asset
     * paths for any instance still on screen. The arguments keep them for a fragment that the
     * system recreates; onCreateView sets them again from there.
     */
    public filterProcessFragment(Context mInstance,
                                 String mFilterKey,
                                 String mThumbPath,
                                 String mConfigPath
                                 ) {
        this.mInstance = mInstance;
        this.mFilterKey = mFilterKey;
        this.mThumbPath = mThumbPath;
        this.mConfigPath = mConfigPath;
        this.isFirstTime = true;
        Bundle args = new Bundle();
        // The order key, thumb path, config path is the order onCreateView reads back as indexes
        // 0, 1 and 2.
        args.putStringArray("paths", new String[]{mFilterKey, mThumbPath, mConfigPath});
        setArguments(args);
    }

    public filterProcessFragment() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_filter_process, container, false);
        String[] paths = getArguments().getStringArray("paths");
        mFilterKey = paths[0];
        mThumbPath = paths[1];
        mConfigPath = paths[2];
        prepareView();
        return view;

    }

    /**
     * Centres the tapped item: the offset is half the list width minus half the item width, so a
     * 1080 px list and a 200 px item give 440 px. The index is stored first, and filterApply runs
     * only when the adapter does not report the position as selected.
     */
    recycleItemClickListener listener = new recycleItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            int pos = mRecyclerView.getChildPosition(v);
            int itemPadding = (mRecyclerView.getWidth() / 2 - v.getWidth() / 2);
            horizontalLayoutManager.scrollToPositionWithOffset(pos, itemPadding);
            setSelected(position);
            if (!mAdapter.isSelected(position)) {
                filterApply(mInstance, position);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaced by the host activity here, so the Context given to the constructor is used only
        // until the fragment attaches.
        this.mInstance = getActivity();
        // A new dialog is made on each attach and kept statically; LoadThumb and filterApply show
        // it, and onDetach and onDestroyView dismiss it so it does not stay on screen after the
        // view is gone.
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

    /**
     * Must run after view is inflated, because it looks up the RecyclerView in it; the adapter
     * gets the shared mList, which LoadThumb fills later.
     */
    public void prepareView() {
        if (EditActivity.updateBitmap != null) {
            changedBitmap = EditActivity.updateBitmap;
        } else {
            changedBitmap = EditActivity.origBitmap;
        }

        mRecyclerView = view.findViewById(R.id.hl_filter_process);
        horizontalLayoutManager = new LinearLayoutManager(mInstance, LinearLayoutManager.HORIZONTAL, false);
        mAdapter = new FilterProcessFragAdapter(mInstance,
                mList,
                listener,
                mThumbPath);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        LoadThumb(mInstance);
    }

    // Selected item index stored per filter category
    private static int getSelected() {
        switch (mFilterKey) {
            case  "filterKey": {
                return Constants.selected_filter;
            }
            case  "overlayKey": {
                return Constants.selected_galaxy;
            }
            case "lightKey": {
                return Constants.selected_effects;
            }
            case "frameKey": {
                return Constants.selected_frame;
            }
        }
        // A key outside the four cases gives -1.
        return -1;
    }

    /**
     * Each case ends in break, so only the field for the current key changes; an unknown key
     * stores nothing.
     */
    private static void setSelected(int position) {
        switch (mFilterKey) {
            case  "filterKey": {
                Constants.selected_filter = position;
            }
            break;
            case  "overlayKey": {
                Constants.selected_galaxy = position;
            }
            break;
            case "lightKey": {
                Constants.selected_effects = position;
            }
            break;
            case "frameKey": {
                Constants.selected_frame = position;
            }
            break;

        }
    }

    /**
     * Position 0 removes this category from EditActivity.sGlobalHashFiltersList and rebuilds the
     * image from origBitmap with the filters that remain. Otherwise, if the category already had a
     * filter, its entry is replaced and the whole set is applied again to origBitmap. If it had
     * none, the new filter is added and applied only to a copy of changedBitmap, on top of the
     * earlier edits.
     */
    private static void filterApply(final Context context, final int position) {
        mDialog.show();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Runs on the UI thread before the background step, which gets its own mutable
                    // ARGB_8888 copy instead of changedBitmap.
                    processBitmap = changedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                @Override
                protected Void doInBackground(Void... arg0) {
                    filter = Processing.getGroupFilters(context,mFilterKey,configFArray[position]);
                    if (position == 0) {
                        EditActivity.sGlobalHashFiltersList.remove(mFilterKey);
                        processBitmapResult = Processing.resetFilter(context,
                                EditActivity.origBitmap,
                                EditActivity.sGlobalHashFiltersList);
                        // Only this reset path updates changedBitmap; after the other paths, later
                        // copies still start from the bitmap it held before.
                        changedBitmap = processBitmapResult;
                    } else {
                        if (EditActivity.sGlobalHashFiltersList
                                .containsKey(mFilterKey)) {
                            EditActivity.sGlobalHashFiltersList.put(mFilterKey,
                                    filter);
                            processBitmapResult = Processing.resetFilter(context,
                                    EditActivity.origBitmap,
                                    EditActivity.sGlobalHashFiltersList);

                        } else {
                            EditActivity.sGlobalHashFiltersList.put(mFilterKey,
                                    filter);
                            processBitmapResult = Processing.applyFilter(context,
                                    processBitmap, filter);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (processBitmapResult != null) {
                        // Stored in updateBitmap so that the next prepareView, in this or another
                        // category fragment, starts from the latest image.
                        EditActivity.updateBitmap = processBitmapResult;
                        EditActivity.setImage(processBitmapResult);
                    } else {
                        Toast.makeText(context, "Unable to Process!", Toast.LENGTH_LONG).show();
                    }
                }

            }.execute();
        }

        /**
         * Lists the config and thumbnail folders on a background thread; mList, which the list
         * reads, is refilled on the UI thread. If listing throws, thumbsArray keeps its previous
         * listing.
         */
        private static void LoadThumb(final Context context) {
            mDialog.show();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... arg0) {
                    try {
                        if (isFirstTime) {
                            isFirstTime = false;
                        }
                        // Both listings are names relative to their asset folders, and the order
                        // of each array sets the list positions.
                        configFArray = context.getAssets().list(mConfigPath);
                        thumbsArray = context.getAssets().list(mThumbPath);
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
                    // The adapter is given the index stored for this category, or -1 for an
                    // unknown key.
                    mAdapter.setSel(getSelected());
                    mAdapter.notifyDataSetChanged();
                }

            }.execute();
        }
    }
