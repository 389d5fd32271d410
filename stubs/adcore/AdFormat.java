// Stand-in for the ads SDK's AdFormat enum.
package adcore;

public enum AdFormat { BANNER, INTERSTITIAL, REWARDED, APP_OPEN_AD }
