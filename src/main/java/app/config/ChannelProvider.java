package app.config;

/** Provides the channel name. */
public interface ChannelProvider {
    String getChannel();
}
