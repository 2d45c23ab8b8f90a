/*
 * Results are told apart by type() rather than instanceof, and postProcess switches on these
 * numbers.
 */
package com.valderen.teacher.common.http.result;

/**
 * What a response handler's preProcess hands to its postProcess. type() tells the kinds apart:
 * 0 succeed, 1 status-code failure, 2 network failure, 3 server error number, 4 JSON parse failure,
 * 5 a parsed envelope still to be handled.
 */
public interface IResult {
    int type();
}
