package unnamed;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.zalvolio.entity.Channel;
import com.zalvolio.tv.data.factory.ChannelFactory;

/**
 * Gson type of one cached Channel, for ChannelFactory's cache rows.
 */
public class ChannelTypeToken extends TypeToken<Channel> {
    public ChannelTypeToken(ChannelFactory factory) {
    }
}
