/*
 * Resolves a channel name once, when the class loads, from the sub-module config. Its item list
 * holds pipe-separated entries, and for an entry such as "x|y" the second field "y" is the name.
 */
package app.config;

import com.lt.dygzs.common.utils.PreferenceStore;

import java.util.List;

public final class ChannelInfo {
    public static final ChannelInfo INSTANCE = new ChannelInfo();
    private static final List channels = SubModuleConfigHolder.getConfig().getItems();
    private static final String channelName;
    public static final int maxChannelLength = 8;

    static {
        String name;
        // With no update required the first entry is used. Otherwise a stored preference under the
        // address key is taken as is, and only when it is empty does the last entry supply the
        // name.
        if (!SubModuleConfigHolder.getConfig().getAppInfo().isUpdateRequired()) {
            name = ((String) channels.get(0)).split("\\|")[1];
        } else {
            name = PreferenceStore.INSTANCE.getString(SubModuleConfigHolder.getConfig().getConfigStore().getAddressKey(), "");
            if (name.length() == 0) {
                name = ((String) channels.get(channels.size() - 1)).split("\\|")[1];
            }
        }
        channelName = name;
    }

    private ChannelInfo() {}

    public static List getChannels() {
        return channels;
    }

    public static String getChannelName() {
        return channelName;
    }
}
