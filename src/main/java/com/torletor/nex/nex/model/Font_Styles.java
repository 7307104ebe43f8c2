/*
 * Lists seven font styles and maps integer indexes onto them.
 */
package com.torletor.nex.nex.model;

public enum Font_Styles {
    SPECIAL_ELITE, CONCERT, LOBSTER, ROBOTO, UBUNTU,COURGETTE,MONTSERRAT;

    /**
     * Uses its own index order rather than ordinal(): 4 returns COURGETTE while UBUNTU.ordinal()
     * is 4, and 6 returns UBUNTU; any value outside 0 to 6 returns null, so callers must check.
     */
    public static Font_Styles fromInteger(int x) {
        switch(x) {
            case 0:
                return SPECIAL_ELITE;
            case 1:
                return CONCERT;
            case 2:
                return LOBSTER;
            case 3:
                return ROBOTO;
            case 4:
                return COURGETTE;
            case 5:
                return MONTSERRAT;
            case 6:
                return UBUNTU;
        }
        return null;
    }
}
