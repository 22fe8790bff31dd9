package com.dalnotor.feature.network_test.util.clock

/**
 * The clock a measurement carries; the measurements read the wall clock themselves, so it has no members yet.
 */
class ClockImpl
