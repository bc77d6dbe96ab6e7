package interfaces;

/**
 * Receivers of which channels are displayed: the count of displayed ones and a flag per channel.
 */
public interface IChannelsDisplayChange {

    /**
     * Each constant is spelled exactly as the method below.
     */
    enum Method {
        setChannelsToDisplay
    }

    /**
     * numberOfChannels counts the true flags: one of five cleared gives 4.
     */
    void setChannelsToDisplay(int numberOfChannels, boolean[] channels);
}
