/*
 * Fetches a device identifier by picking a vendor-specific provider from the reported
 * manufacturer. Huawei and Oppo providers are started on a new background thread. Vivo is queried
 * on the calling thread, and Xiaomi's provider is started directly. Any other manufacturer gets no
 * lookup.
 */
package oaid;

import android.content.Context;
import util.DeviceInfo;

public class OaidManager {


    private void startVendorTask(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The manufacturer is checked again inside the thread to pick the provider, so
                // this only routes Huawei and Oppo.
                if ("HUAWEI".equals(DeviceInfo.getManufacturer())) {
                    new HuaweiOaidProvider(context).start();
                } else if ("OPPO".equals(DeviceInfo.getManufacturer())) {
                    new OppoOaidProvider(context).start();
                }
            }
        }).start();
    }

    public void init(Context context) {
        if ("HUAWEI".equals(DeviceInfo.getManufacturer())) {
            startVendorTask(context);
        } else if ("OPPO".equals(DeviceInfo.getManufacturer())) {
            startVendorTask(context);
        } else if ("VIVO".equals(DeviceInfo.getManufacturer())) {
            // Runs a content-provider query on the caller's thread. The result is not kept here;
            // the provider saves it itself.
            new VivoOaidProvider(context).getOaid();
        } else if ("XIAOMI".equals(DeviceInfo.getManufacturer())) {
            new XiaomiOaidProvider(context).start();
        }
    }

}
