/*
 * Carries a notice count as an int; unlike most sibling events here it can be changed after
 * construction through setNoticeCount.
 */
package cn.ixtelix.neoclubmobile.content.event;

public class UpdateNoticeEvent {

    private int noticeCount;

    public UpdateNoticeEvent(int count) {
        noticeCount = count;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }
}
