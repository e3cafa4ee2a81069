/*
 * Holds a name and a memo string, set once by the constructor.
 */
package com.fendator.trips.library.adapter.group;

public class Member {

  public final String name;
  public final String memo;

  public Member(String name, String memo) {
    this.name = name;
    this.memo = memo;
  }
}
