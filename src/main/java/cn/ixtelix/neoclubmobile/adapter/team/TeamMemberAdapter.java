/*
 * Lists team members in a RecyclerView, optionally followed by an invite footer row. The footer
 * exists only when isCreator was true at construction: getItemCount adds one, and getItemViewType
 * puts the footer at position mMembers.size(), right after the last member. Member taps, delete
 * taps and invite taps are all passed to the OnClickTeamMemberListener. The editing flag decides
 * whether each member row shows its delete icon.
 */
package cn.ixtelix.neoclubmobile.adapter.team;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtelix.neoclubmobile.R;
import cn.ixtelix.neoclubmobile.content.model.UserModel;
import cn.ixtelix.neoclubmobile.ui.widget.role.RoleTag;
import cn.ixtelix.neoclubmobile.util.image.ImageLoaderHelper;
import cn.ixtelix.neoclubmobile.util.widget.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberAdapter extends RecyclerView.Adapter {

    /**
     * Only the list reference is replaced, and no change is signalled here, so visible rows keep
     * their old data until the adapter is notified.
     */
    public void reset(List<UserModel> members) {
        mMembers = members;
    }


    /**
     * Counts members only; getItemCount is one larger when the footer is present.
     */
    public int getMemberCount() {
        return mMembers.size();
    }

    /**
     * Read in onBindViewHolder, so the change reaches only rows that are bound after it.
     */
    public void setEditing(boolean editing) {
        this.mIsEditing = editing;
    }

    public boolean isEditing() {
        return mIsEditing;
    }

    public interface OnClickTeamMemberListener {
        void onClickMember(UserModel member);

        void onClickDelete(UserModel member);

        void onClickInvite();
    }

    /**
     * View type codes, compared only with each other.
     */
    private static final int TYPE_ITEM = 0x200;
    private static final int TYPE_FOOTER = 0x300;

    private OnClickTeamMemberListener mOnClickTeamMemberListener;

    private Context mContext;

    /**
     * Fixed at construction; decides whether the invite footer is counted.
     */
    private boolean mIsCreator;

    private List<UserModel> mMembers;

    private boolean mIsEditing;


    public TeamMemberAdapter(Context context,
                             boolean isCreator,
                             OnClickTeamMemberListener onClickTeamMemberListener) {
        // Starts with an empty list, so getItemCount is 1 for a creator and 0 otherwise until
        // reset is called.
        this(context, isCreator, new ArrayList<UserModel>(), onClickTeamMemberListener);
    }

    public TeamMemberAdapter(Context context,
                             boolean isCreator,
                             List<UserModel> members,
                             OnClickTeamMemberListener onClickTeamMemberListener) {

        this.mContext = context;

        this.mIsCreator = isCreator;
        this.mMembers = members;

        this.mOnClickTeamMemberListener = onClickTeamMemberListener;

    }


    @Override
    public int getItemViewType(int position) {

        // For a non-creator getItemCount equals mMembers.size(), so this position is never reached
        // and every row is a member.
        if (position == mMembers.size()) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        View view;

        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_team_member, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_team_member_footer, parent, false);
            holder = new FooterViewHolder(view);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only member rows are bound; the footer needs no data for its position.
        switch (holder.getItemViewType()) {


            case TYPE_ITEM:

                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Members come first, so positions are list indices. With 3 members, positions 0
                // to 2 are members and 3 is the footer.
                final UserModel member = mMembers.get(position);

                itemHolder.member = member;

                // A null or empty photo URL shows the default photo resource instead of going
                // through ImageLoaderHelper.
                if (TextUtils.isEmpty(member.getPhotoUrl())) {
                    itemHolder.photo.setImageResource(R.mipmap.ic_photo_60dp);
                } else {
                    ImageLoaderHelper.build().fromOSS(member.getPhotoUrl(), "type.70dp").display(itemHolder.photo);
                }

                itemHolder.name.setText(member.getName());

                UserUtils.setUserLevel(member, itemHolder.level);

                itemHolder.roleTag.bindUser(member);

                // Both branches set the visibility, so a recycled holder does not keep the state
                // of the member it showed before.
                if (mIsEditing) {
                    itemHolder.delete.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.delete.setVisibility(View.GONE);
                }

                break;

        }


    }

    @Override
    public int getItemCount() {

        if (mIsCreator) {
            return mMembers.size() + 1;   // 拉人的按钮
        }

        return mMembers.size();

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        UserModel member;

        @Bind(R.id.img_photo)
        ImageView photo;
        @Bind(R.id.img_level)
        ImageView level;
        @Bind(R.id.img_delete)
        ImageView delete;
        @Bind(R.id.txt_name)
        TextView name;
        @Bind(R.id.roleTag)
        RoleTag roleTag;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        @OnClick(R.id.vg_memberContainer)
        void onClickMemberContainer() {
            // member is set in onBindViewHolder, so the listener receives the member currently
            // shown in this row.
            mOnClickTeamMemberListener.onClickMember(member);
        }


        @OnClick(R.id.img_delete)
        void onClickDelete() {
            mOnClickTeamMemberListener.onClickDelete(member);
        }

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


        @OnClick(R.id.vg_addMember)
        void onClickAddMember() {
            mOnClickTeamMemberListener.onClickInvite();
        }

    }


}
