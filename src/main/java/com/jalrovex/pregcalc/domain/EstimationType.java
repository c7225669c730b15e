/*
 * Seven estimation methods; their names act as preference and parcel keys.
 */
package com.jalrovex.pregcalc.domain;

public enum EstimationType {
    LMP, FIRST_MOVE, FIRST_VISIT, FIRST_ULTRASOUND, SECOND_ULTRASOUND, THIRD_ULTRASOUND, IVF
}
