package unnamed;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.zalvolio.api.provider.ChannelListProvider;
import com.zalvolio.entity.ChannelList;

import java.util.List;

/**
 * Gson type of the cached list of ChannelList, for ChannelListProvider's cache row.
 */
public class ChannelListTypeToken extends TypeToken<List<ChannelList>> {
    public ChannelListTypeToken(ChannelListProvider provider) {
    }
}
