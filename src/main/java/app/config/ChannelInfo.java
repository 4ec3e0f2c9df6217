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
        if (!SubModuleConfigHolder.getConfig().getAppInfo().isUpdateRequired()) {
            name = (String)kotlin.text.Q_2.k_((CharSequence)channels.get(0), new char[0], false, 0, 6, (Object)null).get(1);
        } else {
            name = PreferenceStore.getStringDefault$default(PreferenceStore.INSTANCE, SubModuleConfigHolder.getConfig().getConfigStore().getKey(), null, 1, null);
            if (name.length() == 0) {
                name = (String)kotlin.text.Q_2.k_((CharSequence)kotlin.collections.U_2.W_(channels), new char[0], false, 0, 6, (Object)null).get(1);
            }
        }
        channelName = name;
    }

    private ChannelInfo() {}

    public final List getChannels() {
        return channels;
    }

    public final String getChannelName() {
        return channelName;
    }
}
