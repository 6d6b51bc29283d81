// Stand-in for the Umeng update SDK's UpdateResponse: the update description (sizes in bytes, as strings).
package com.umeng.update;

public class UpdateResponse {
    public boolean delta;
    public String size;
    public String target_size;
    public String updateLog;
    public String version;

    public UpdateResponse() {
    }
}
