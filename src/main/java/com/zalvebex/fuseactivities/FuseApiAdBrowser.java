package com.zalvebex.fuseactivities;

import com.zalvebex.activities.FuseApiBrowser;

/**
 * The ad browser the game opens.
 */
public class FuseApiAdBrowser extends FuseApiBrowser {
}
