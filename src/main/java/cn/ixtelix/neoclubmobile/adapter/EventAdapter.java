/*
 * Shows events in a RecyclerView, one row per EventModel stored in the ListAdapter base.
 * onCreateViewHolder builds a row holder that carries the listener given to the adapter.
 * onBindViewHolder takes the model at the position and passes it to bindData, which fills in the
 * images, texts and status tag. A tap on a row hands the model last bound to that holder to the
 * shared listener.
 */
package cn.ixtelix.neoclubmobile.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.EventModel;
import cn.ixtelix.neoclubmobile.ui.viewholder.BaseViewHolder;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.text.DateParser;

public class EventAdapter extends ListAdapter<EventModel, EventAdapter.ViewHolder> {

    /**
     * One listener is passed on to every holder this adapter creates.
     */
    private ViewHolder.OnClickEventListener mListener;

    public EventAdapter(Context context, ViewHolder.OnClickEventListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getContext(), parent, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EventModel event = getItem(position);
        holder.bindData(event);
    }

    public static class ViewHolder extends BaseViewHolder<EventModel> {

        @Bind(R.id.img_tag)
        ImageView tag;
        @Bind(R.id.img_background)
        ImageView background;
        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.txt_teamName)
        TextView teamName;
        @Bind(R.id.txt_fromDate)
        TextView fromDate;
        @Bind(R.id.txt_location)
        TextView location;
        @Bind(R.id.txt_joinCount)
        TextView joinCount;

        private OnClickEventListener listener;

        /**
         * Holds the model from the latest bindData call. A recycled holder therefore reports the
         * row it currently shows, not an earlier one.
         */
        private EventModel event;

        public ViewHolder(Context context, ViewGroup parent, OnClickEventListener listener) {
            super(context, R.layout.list_item_event, parent);
            this.listener = listener;
            // Binding runs after super has set itemView; the annotated fields stay null until this
            // call.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.vg_container)
        void onClickContainer() {
            // Reports whatever event the most recent bindData stored.
            listener.onClickEvent(event);
        }

        @Override
        public void bindData(EventModel event) {
            this.event = event;

            // The background shows the event's own photo and the small avatar shows its team's
            // photo, each requested with its own style string.
            ImageLoaderHelper.build()
                    .fromOSS(event.getPhotoUrl(), "type.w360h150")
                    .display(background);

            ImageLoaderHelper.build()
                    .fromOSS(event.getTeam().getPhotoUrl(), "type.70dp")
                    .display(photo);

            teamName.setText(event.getTeam().getName());
            fromDate.setText(DateParser.getFullDate(event.getFromTime()));
            location.setText(event.getLocation());
            // The join count is an int, so it is turned into text first; passing the bare int to
            // setText would be read as a resource id.
            joinCount.setText(String.valueOf(event.getJoinNumber()));

            // Each branch sets an image, so a recycled holder never keeps the previous row's tag.
            // STATUS_JOIN and STATUS_FINISH get their own tags, and every other status value gets
            // the default tag.
            switch (event.getStatus()) {
                case EventModel.STATUS_JOIN:
                    tag.setImageResource(R.mipmap.tag_join_success_50dp);
                    break;
                case EventModel.STATUS_FINISH:
                    tag.setImageResource(R.mipmap.tag_join_over_50dp);
                    break;
                default:
                    tag.setImageResource(R.mipmap.tag_join_valid_50dp);
                    break;
            }
        }

        public interface OnClickEventListener {
            void onClickEvent(EventModel event);
        }
    }
}
