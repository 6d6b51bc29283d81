/*
 * Shows the photos of a list of users as one fixed row of seven image cells. bindData turns each
 * user into its photo URL and installs a fresh adapter over that list. The adapter always reports
 * seven cells and loads an image only for positions that have a URL. The height measure spec is
 * relaxed so the grid shows all its content.
 */
package cn.ixtelix.neoclubmobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class UserPhotoGridView extends GridView {

	private UserPhotoAdapter mAdapter;
	private List<String> mImagePaths;

	public UserPhotoGridView(Context context) {
        super(context);
        init(context);
    }

    public UserPhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserPhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * The URLs keep the users' order, so cell n shows the photo of users[n]; users past the
     * seventh are never displayed, because getCount stays at 7.
     */
    public void bindData(List<UserModel> users){
    	List<String> ossPaths = new ArrayList<String>();
        for(UserModel user : users)
        	ossPaths.add(user.getPhotoUrl());
        mImagePaths = ossPaths;
        mAdapter = new UserPhotoAdapter(getContext(), mImagePaths);
        setAdapter(mAdapter);
    }
    
    /**
     * Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two bits
     * hold the mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a near-unbounded height so every row is laid out instead of scrolling
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    /**
     * Starts with an empty path list, so a grid shown before bindData has seven empty cells.
     */
    private void init(Context context){
    	setNumColumns(7);
    	mImagePaths = new ArrayList<String>();
        mAdapter = new UserPhotoAdapter(context, mImagePaths);
        setAdapter(mAdapter);
    }
	
	static class UserPhotoAdapter extends ArrayAdapter<String>{
		
		public UserPhotoAdapter(Context context, List<String> items){
			super(context, R.layout.grid_item_user_photo, items);
		}

		/**
		 * For example, with three URLs, positions 0 to 2 load their photo, and positions 3 to 6
		 * return the inflated cell with no image request.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null)
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_user_photo, parent, false);
			if(position < super.getCount()){
				String photoFilePath = getItem(position);
				ViewHolder holder = new ViewHolder(convertView);
				// "type.70dp" is passed unchanged to the image helper together with the path.
				ImageLoaderHelper.build().fromOSS(photoFilePath, "type.70dp").display(holder.image);
			}
			
			return convertView;
		}

		// Always show a full row of cells, even with fewer photos
		@Override
		public int getCount() {
			return 7;
		}
		
		static class ViewHolder{
			@Bind(R.id.img_image)
			ImageView image;
			
			public ViewHolder(View view){
				ButterKnife.bind(this, view);
			}
		}
	}

}
