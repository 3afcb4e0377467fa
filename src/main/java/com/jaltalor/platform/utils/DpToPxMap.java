/*
 * Converts dp to pixels by reading per-value dimension resources instead of multiplying by screen
 * density. getPx() checks a process-wide SparseIntArray cache first. On a miss,
 * getDimensionPixelSize() reads the dp_N resource for 1 to 99, or scales the dp_500 resource for
 * any other value, and the result is cached under its integer dp key. Entries are never removed,
 * so a size computed under one set of resources keeps being returned afterwards.
 */
package com.jaltalor.platform.utils;

import android.util.SparseIntArray;

import com.jaltalor.base.R;

/**
 * dp与px转换, 读取而非计算.
 * 如:同样默认分辨率的XXHDPI的大概取数比例:
 * 500dp = 1500px;
 * 250dp = 750px;
 * 200dp = 600px;
 * 100dp = 300px;
 * 10dp = 30px;
 */
public class DpToPxMap {
    /**
     * Keys are whole dp values and values are pixel sizes. SparseIntArray.get returns 0 for an
     * absent key, so 0 also means not cached.
     */
    private static SparseIntArray dpsMap = new SparseIntArray();

    /**
     * The cast truncates toward zero before the lookup. For example, 12.7f becomes 12 and -0.5f
     * becomes 0, so 12.7 dp gets exactly the size of 12 dp.
     */
    public static int getPx(float dpValue) {
        return getPx((int) dpValue);
    }

    /**
     * Accepts any int, including negatives and values above 99; each distinct value costs one
     * resource read at most, except values that resolve to 0.
     */
    public static int getPx(int jaltalorDp) {
        int px = dpsMap.get(jaltalorDp);
        // A stored 0 cannot be told apart from a miss, so dp 0 is recomputed on every call. That
        // is cheap, because case 0 reads no resource.
        if (px == 0) {
            px = getDimensionPixelSize(jaltalorDp);
            // Negative results from the default branch are cached too, under their own negative
            // keys.
            dpsMap.put(jaltalorDp, px);
        }
        return px;
    }

    /**
     * Each result is the whole-pixel size returned by getDimensionPixelSize for that resource, so
     * N dp follows the resource's own value and rounding, not N times the density.
     */
    private static int getDimensionPixelSize(int jaltalorDp) {
        switch (jaltalorDp) {
            // Zero is returned directly, without reading a resource.
            case 0:
                return 0;
            // Each value from 1 to 99 reads its own dp_N dimension from the com.jaltalor.base
            // resources. Adding a case needs a matching dp_N entry there.
            case 1:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_1);
            case 2:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_2);
            case 3:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_3);
            case 4:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_4);
            case 5:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_5);
            case 6:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_6);
            case 7:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_7);
            case 8:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_8);
            case 9:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_9);
            case 10:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_10);
            case 11:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_11);
            case 12:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_12);
            case 13:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_13);
            case 14:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_14);
            case 15:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_15);
            case 16:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_16);
            case 17:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_17);
            case 18:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_18);
            case 19:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_19);
            case 20:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_20);
            case 21:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_21);
            case 22:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_22);
            case 23:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_23);
            case 24:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_24);
            case 25:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_25);
            case 26:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_26);
            case 27:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_27);
            case 28:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_28);
            case 29:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_29);
            case 30:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_30);
            case 31:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_31);
            case 32:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_32);
            case 33:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_33);
            case 34:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_34);
            case 35:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_35);
            case 36:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_36);
            case 37:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_37);
            case 38:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_38);
            case 39:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_39);
            case 40:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_40);
            case 41:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_41);
            case 42:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_42);
            case 43:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_43);
            case 44:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_44);
            case 45:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_45);
            case 46:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_46);
            case 47:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_47);
            case 48:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_48);
            case 49:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_49);
            // Small and mid-range values come straight from their own resources, so sizes in this
            // range do not depend on the dp_500 scaling below.
            case 50:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_50);
            case 51:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_51);
            case 52:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_52);
            case 53:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_53);
            case 54:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_54);
            case 55:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_55);
            case 56:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_56);
            case 57:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_57);
            case 58:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_58);
            case 59:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_59);
            case 60:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_60);
            case 61:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_61);
            case 62:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_62);
            case 63:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_63);
            case 64:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_64);
            case 65:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_65);
            case 66:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_66);
            case 67:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_67);
            case 68:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_68);
            case 69:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_69);
            case 70:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_70);
            case 71:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_71);
            case 72:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_72);
            case 73:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_73);
            case 74:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_74);
            case 75:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_75);
            case 76:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_76);
            case 77:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_77);
            case 78:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_78);
            case 79:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_79);
            case 80:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_80);
            case 81:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_81);
            case 82:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_82);
            case 83:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_83);
            case 84:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_84);
            case 85:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_85);
            case 86:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_86);
            case 87:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_87);
            case 88:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_88);
            case 89:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_89);
            case 90:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_90);
            case 91:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_91);
            case 92:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_92);
            case 93:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_93);
            case 94:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_94);
            case 95:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_95);
            case 96:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_96);
            case 97:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_97);
            case 98:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_98);
            // 99 is the last value mapped directly. Values of 100 and above, and all negative
            // values, go to the default branch.
            case 99:
                return AppInstance.get().getResources().getDimensionPixelSize(R.dimen.dp_99);
            // Scales the dp_500 size linearly and rounds to the nearest pixel. If dp_500 is 1500
            // px, 150 dp gives 1500 / 500.0 × 150 = 450 px, 333 dp gives 999 px, and -10 dp gives
            // -30 px.
            default:
                return Math.round(AppInstance.get().getResources()
                        .getDimensionPixelSize(R.dimen.dp_500) / 500.0f * jaltalorDp);
        }
    }
}
