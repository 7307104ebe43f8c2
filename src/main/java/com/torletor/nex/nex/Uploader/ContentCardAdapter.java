/*
 * Backs a GridView of fixed-height content cards, one per entry of a shared list. A null entry is
 * drawn as an "add" slot with camera, gallery and typing buttons, and any other entry is drawn as
 * an image card with delete and edit icons. getView inflates or reuses a cell, and its ViewHolder
 * binds the entry at that position. Every button press is forwarded, with the bound position, to
 * one of six callback interfaces supplied by the owner. A long press records the pressed position
 * in the adapter and starts a drag, and dropping on another cell moves that entry within the same
 * list and redraws the grid.
 */
package com.torletor.nex.nex.Uploader;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torletor.nex.nex.R;
import com.torletor.nex.nex.Utils;
import com.torletor.nex.nex.model.BaseContentModel;
import com.torletor.nex.nex.model.ImageContentModel;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ContentCardAdapter extends BaseAdapter{
    /**
     * Entries are read, and reordered by drag and drop, in place on the list object the caller
     * passed, so the caller sees the new order. A null entry stands for the add-card slot.
     */
    List<BaseContentModel> mContentList;
    Context mContext;
    private OnAddContentCard mOnAddContentCard;
    private OnRemoveCard mOnRemoveCard;
    private OnOpenGalleryForImage mOnOpenGalleryForImage;
    private OnOpenCameraForImage mOnOpenCameraForImage;
    private OnCreateEditTextForTyping mOnCreateEditTextForTyping;
    private OnEditCard mOnEditCard;
    /**
     * Position where the last long press began. It is shared by every cell, so the drop handler of
     * whichever cell receives the drop reads the same value.
     */
    private int mDragItemIndex;

    public ContentCardAdapter(Context mContext, List<BaseContentModel> mContentList, OnAddContentCard onAddContentCard, OnRemoveCard onRemoveCard, OnOpenGalleryForImage onOpenGalleryForImage, OnOpenCameraForImage onOpenCameraForImage, OnCreateEditTextForTyping mOnCreateEditTextForTyping, OnEditCard mOnEditCard) {
        mOnAddContentCard = onAddContentCard;
        mOnRemoveCard = onRemoveCard;
        this.mOnOpenGalleryForImage=onOpenGalleryForImage;
        this.mOnOpenCameraForImage=onOpenCameraForImage;
        this.mOnCreateEditTextForTyping = mOnCreateEditTextForTyping;
        this.mOnEditCard =mOnEditCard;
        this.mContext = mContext;
        this.mContentList = mContentList;
    }

    @Override
    public int getCount() {
        return mContentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every entry is cast to ImageContentModel. The null add-card slot casts without error and
        // falls through to -1.
        ImageContentModel imageContentModel = (ImageContentModel) mContentList.get(position);
        if (imageContentModel != null) {
            return imageContentModel.getId();
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;
        try {

            if (view != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.multi_content_grid_item, null);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(300));
                view.setLayoutParams(layoutParams);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            // Binding, the drag listener and the long-press listener are reapplied on every call,
            // because a reused convertView may still carry the state of a different position.
            viewHolder.bindDataWithViewHolder(position);
            viewHolder.setDraglistener(view, (GridView)parent);
            setItemLongClickListener(view, position);
        } catch (Exception e) {
            Log.i("ADAPTER-->", e.getMessage());
        }
        return view;
    }

    public void setItemLongClickListener(final View view, final int dragPos){
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // Saved before the drag starts so the drop target's handler knows which entry to
                // move.
                mDragItemIndex = dragPos;
                // The pressed view serves as both local state and shadow. The clip data is empty
                // because the drop handler uses mDragItemIndex instead.
                view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
                return true;
            }
        });
    }

    private void EditCard(int currentpostion){
        mOnEditCard.onEditCard(currentpostion);
    }

    private void DeleteCard(int currentpostion){
        mOnRemoveCard.onRemoveContentCard(currentpostion);
    }

    private void AddCardContent() { mOnAddContentCard.onAddDefaultContentCard(); }

    private void ShowCamera(int currentpostion) { mOnOpenCameraForImage.onOpenCameraForImage(currentpostion); }

    private void ShowGallery(int currentpostion) { mOnOpenGalleryForImage.onOpenGalleryForImage(currentpostion); }

    private void TypeSomething(int currentpostion) { mOnCreateEditTextForTyping.onCreateEditTextForTyping(currentpostion); }

    public interface OnAddContentCard {
        void onAddDefaultContentCard();
    }

    public interface OnRemoveCard {
        void onRemoveContentCard(int currentpostion);
    }

    public interface OnOpenGalleryForImage { void onOpenGalleryForImage(int currentpostion); }

    public interface OnOpenCameraForImage { void onOpenCameraForImage(int currentpostion); }

    public interface OnCreateEditTextForTyping { void onCreateEditTextForTyping(int currentpostion); }

    public interface OnEditCard { void onEditCard(int currentpostion); }

    /**
     * Caches one cell's child views and the position last bound to it. One instance lives in each
     * inflated view's tag and is rebound as the view is reused.
     */
    class ViewHolder  implements View.OnClickListener {
        public BaseContentModel mContent;
        public ImageView addCardImgView;
        public ImageView uploadedContentImgView;
        public ImageView deleteCardImgView;
        public ImageView editCardImgView;
        public Button ShowCameraBtn;
        public Button TypeSomethigBtn;
        public Button ShowGalleryBtn;
        public LinearLayout btnLinLayt;
        public TextView ScreenCountTV;
        /**
         * Updated on each bind. The drag listener reads it at drop time as the target index.
         */
        public int mItemPosition;

        public ViewHolder(@NonNull View itemView) {

            addCardImgView = (ImageView) itemView.findViewById(R.id.addCardImgView);
            ShowCameraBtn = (Button) itemView.findViewById(R.id.ShowCameraBtn);
            TypeSomethigBtn = (Button) itemView.findViewById(R.id.TypeSomethigBtn);
            ShowGalleryBtn = (Button) itemView.findViewById(R.id.ShowGalleryBtn);

            uploadedContentImgView = (ImageView) itemView.findViewById(R.id.uploadedContentImgView);
            deleteCardImgView = (ImageView) itemView.findViewById(R.id.deleteCardImgView);
            editCardImgView = (ImageView) itemView.findViewById(R.id.editCardImgView);

            btnLinLayt = (LinearLayout) itemView.findViewById(R.id.btnLinLayt);

            ScreenCountTV=(TextView)itemView.findViewById(R.id.ScreenCountTV);

        }

        public void bindDataWithViewHolder(int contentItemPosition) {
            this.mItemPosition = contentItemPosition;
            mContent = mContentList.get(contentItemPosition);
            // Captured as a final copy so each click listener reports the position this cell had
            // at bind time.
            final int currentposition=contentItemPosition;
            if (mContent == null) {
                // this is add new card view
                btnLinLayt.setVisibility(View.VISIBLE);
                addCardImgView.setVisibility(View.VISIBLE);
                uploadedContentImgView.setVisibility(View.GONE);
                deleteCardImgView.setVisibility(View.GONE);
                editCardImgView.setVisibility(View.GONE);
                addCardImgView.setOnClickListener(this);
                // These two assignments are replaced a few lines below by position-aware
                // listeners. Only addCardImgView keeps this holder as its listener, and onClick
                // turns that into an add request.
                ShowCameraBtn.setOnClickListener(this);
                TypeSomethigBtn.setOnClickListener(this);

                ShowGalleryBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowGallery(currentposition);
                    }
                });
                ShowCameraBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowCamera(currentposition);
                    }
                });
                TypeSomethigBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TypeSomething(currentposition);
                    }
                });

            } else {
                Log.i("DRAGS", "mContent not  null");
                btnLinLayt.setVisibility(View.GONE);
                addCardImgView.setVisibility(View.GONE);
                uploadedContentImgView.setVisibility(View.VISIBLE);
                // Non-null entries are treated as images, and Glide loads the model's URI into the
                // card.
                Glide.with(mContext).load(((ImageContentModel) mContent).getImagepathUri()).into(uploadedContentImgView);
                deleteCardImgView.setVisibility(View.VISIBLE);
                editCardImgView.setVisibility(View.VISIBLE);
                deleteCardImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeleteCard(currentposition);
                    }
                });
                editCardImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditCard(currentposition);
                    }
                });
            }

            // The label is 1-based, so position 0 shows "Screen-1".
            ScreenCountTV.setText("Screen-"+(currentposition+1));
        }

        private void setDraglistener(View view, GridView Grid){

            view.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    boolean result=true;
                    // Returning true for ACTION_DRAG_STARTED keeps this view receiving later
                    // events of the drag, including the drop. Entered and all other actions return
                    // false.
                    switch(event.getAction()){
                        case DragEvent.ACTION_DROP:{
                            Log.i("DRAGS", "DROPPED targetindex " + mItemPosition+" mDragItemIndex "+mDragItemIndex);
                            // Example: for the list [A,B,C,D], a drag that began at 0 and was
                            // dropped on the cell bound to 2 first removes A, giving [B,C,D].
                            // Inserting at 2 then gives [B,C,A,D]. Because the remove happens
                            // first, the target index applies to the shortened list.
                            BaseContentModel tempItem=mContentList.get(mDragItemIndex);
                            mContentList.remove(mDragItemIndex);
                            mContentList.add(mItemPosition, tempItem);
                            // Rebinds the visible cells, which refreshes positions, labels and
                            // listeners after the move.
                            notifyDataSetChanged();
                            break;
                        }
                        case DragEvent.ACTION_DRAG_STARTED:{
                            Log.i("DRAGS", "ADAPTER DRAG STARTED Y-->" + event.getY());
                            break;
                        }
                        case DragEvent.ACTION_DRAG_ENTERED:{
                            Log.i("DRAGS", "ADAPTER DRAG ENTERED CALLED Y-->"+event.getY());
                            result=false;
                            break;
                        }
                        default:
                            result=false;
                            break;
                    }
                    return result;
                }
            });
        }

        /**
         * Loads the full-size image of the bound entry through the content resolver. An
         * IOException is printed and null is returned.
         */
        private Bitmap getBitmap() {
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), ((ImageContentModel) mContent).getImagepathUri());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Decodes in two passes. The first pass only fills outWidth and outHeight in options and
         * decodes no pixels; the second decodes with the power-of-two sample size chosen from
         * those dimensions.
         */
        public Bitmap decodeSampledBitmapFromStorage(Uri imageUri, int padding, int reqWidth, int reqHeight){
            String file = getAbsPath(imageUri);
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(file, options);
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;

            return BitmapFactory.decodeFile(file, options);
        }

        /**
         * A content URI is turned into a file path through the media store, and a file URI into
         * its absolute path. Any other scheme returns url as initialised.
         */
        private String getAbsPath(Uri imageUri){
            String url ="";
            if(imageUri.toString().startsWith("content")){
                url=convertMediaUriToPath(imageUri);
            }else if(imageUri.toString().startsWith("file")){
                File file = new File ( imageUri.getPath () );
                url=file.getAbsolutePath();
            }
            return url;
        }

        protected String convertMediaUriToPath (Uri uri) {
            String [] proj = {MediaStore.Images.Media.DATA};
            // Only the DATA column is requested, and the path is read from the first row.
            Cursor cursor = mContext.getContentResolver ().query (uri, proj, null, null, null);
            try {
                int column_index = cursor.getColumnIndexOrThrow (MediaStore.Images.Media.DATA);
                cursor.moveToFirst ();
                return cursor.getString (column_index);
            } finally {
                cursor.close();
            }
        }

        /**
         * Returns 1 when the image already fits both requested sizes. Otherwise the factor doubles
         * while half of each side, divided by the current factor, still reaches the request.
         * Example: a 4000x3000 image requested at 1000x750 has halves 2000 and 1500, which pass at
         * factors 1 and 2 but fail at 4 (500 < 1000). So 4 is returned and the decode is 1000x750.
         */
        public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            // Raw height and width of image
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (((halfHeight / inSampleSize) >= reqHeight) && ((halfWidth / inSampleSize) >= reqWidth)) {
                    inSampleSize *= 2;
                }
            }
            return inSampleSize;
        }


        @Override
        public void onClick(View v) {
            // Only the add icon is routed here; the other buttons get their own listeners in
            // bindDataWithViewHolder.
            if(v.getId()==R.id.addCardImgView) {
                AddCardContent();
            }

        }
    }
}
