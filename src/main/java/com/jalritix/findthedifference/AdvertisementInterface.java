/*
 * Adds two custom-event methods to AdWhirl's callback interface; AdvertisementCustom implements
 * them.
 */
package com.jalritix.findthedifference;

import com.adwhirl.AdWhirlLayout;

public interface AdvertisementInterface extends AdWhirlLayout.AdWhirlInterface {
    public void adWhirlGeneric();
    public void MobclixEvent();
}
