package unnamed;

import com.google.appengine.repackaged.com.google.gson.reflect.TypeToken;
import com.zalvolio.entity.Radio;
import com.zalvolio.tv.data.factory.RadioFactory;

/**
 * Gson type of one cached Radio, for RadioFactory's cache rows.
 */
public class RadioTypeToken extends TypeToken<Radio> {
    public RadioTypeToken(RadioFactory factory) {
    }
}
