/*
 * Maps each estimation type to the string resource used as its on-screen title, such as the titles
 * of the settings switches.
 */
package com.jalrovex.pregcalc;

import com.jalrovex.pregcalc.domain.EstimationType;

public class EstimationTypeLabels {
    public static int getLabelResId(final EstimationType estimationType) {
        switch (estimationType) {
            case LMP:
                return R.string.type_lmp;
            case FIRST_MOVE:
                return R.string.type_first_move;
            case FIRST_VISIT:
                return R.string.type_first_visit;
            case FIRST_ULTRASOUND:
                return R.string.type_ultrasound_first;
            case SECOND_ULTRASOUND:
                return R.string.type_ultrasound_second;
            case THIRD_ULTRASOUND:
                return R.string.type_ultrasound_third;
            case IVF:
                return R.string.type_ivf;
        }
        // Reached only when no case matches. The seven cases cover every current constant, so -1
        // comes back only for a constant added without a case.
        return -1;
    }
}
