/*
 * Declares a card-type fragment that adds nothing to BaseFragment beyond a no-argument
 * constructor.
 */
package com.quasarel.simple.mantransaction.membership.activity.createfragment;

import com.quasarel.simple.fragment.BaseFragment;

public class SHMSCreateSelectCardTypeFragement extends BaseFragment {

    public SHMSCreateSelectCardTypeFragement() {
        super();
    }

}
