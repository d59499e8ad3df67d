/*
 * Stands in for two classes the code gives one name: share_plus's Share (share(Map) opens the
 * system share sheet for the "text" and "subject" arguments) and the holder of a CameraX
 * processor node (delegate).
 */
package share;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class Sharer {
    public Object delegate;
    public Context context;

    public void share(Map arguments) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, (String) arguments.get("text"));
        send.putExtra(Intent.EXTRA_SUBJECT, (String) arguments.get("subject"));
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
