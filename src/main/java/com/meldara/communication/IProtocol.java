/*
 * Declares the operations a protocol handler offers: searchOne over a byte segment or a held byte
 * list, analyze, and a family of sendCommand overloads. The overloads take a command, one to three
 * flags or a list of flags as bytes or strings, a try count and a timeout, plus a ValueHolder2 for
 * an extra value. Most return a boolean; the Pattern overload returns a Matcher and fills a
 * Boolean holder instead.
 */
package com.meldara.communication;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ValueHolder2;

interface IProtocol {
    void searchOne(byte[] seg);
    void searchOne(ValueHolder2<ArrayList<Byte>> flag);
    void analyze();
    boolean sendCommand(byte[] cmd1, byte[] flag, int tryTimes, int timeoutTime, ValueHolder2<Integer> start);
    boolean sendCommand(byte[] cmd1, byte[] flag1, byte[] flag2, int tryTimes, int timeoutTime, ValueHolder2<Integer> start);
    boolean sendCommand(byte[] cmd1, byte[] flag1, byte[] flag2, byte[] flag3, int tryTimes, int timeoutTime, ValueHolder2<Integer> start);
    boolean sendCommand(String cmd1, String flag, int tryTimes, int timeoutTime, ValueHolder2<Integer> notused);
    boolean sendCommand(String cmd1, String flag1, String flag2, int tryTimes, int timeoutTime, ValueHolder2<Integer> notused);
    boolean sendCommand(String cmd1, String flag1, String flag2, String flag3, int tryTimes, int timeoutTime, ValueHolder2<Integer> notused);
    boolean sendCommand(byte[] cmd1, ArrayList<byte[]> flags, int tryTimes, int timeoutTime, ValueHolder2<Integer> start);
    Matcher sendCommand(String cmd1, Pattern pattern, int tryTimes, int timeoutTime, ValueHolder2<Boolean> remain);

}
