/*
 * Reads the Vivo identifier from a system content provider and saves it through DeviceInfo under
 * the VIVO/oaid keys. Each call queries again.
 */
package oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import util.DeviceInfo;

public class VivoOaidProvider {
    private boolean loaded = false;
    String oaid = null;

    private Context context;

    public VivoOaidProvider(Context context)
    {
        this.context = context;
    }


    public String getOaid() {
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        Cursor cursor = context.getContentResolver().query(uri, null, null,
                null, null);
        // Stays empty when the query returns no cursor or no rows, so callers get "" rather than
        // null.
        String oaid = "";
        if (cursor != null) {
            // Only the first row is read.
            if (cursor.moveToNext()) {
                oaid = cursor.getString(cursor.getColumnIndex("value"));
                DeviceInfo.save(context,"VIVO","oaid",oaid);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return oaid;
    }
}
