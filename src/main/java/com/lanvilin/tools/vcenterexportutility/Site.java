/*
 * Plain holder for one site's settings: a process flag plus the IP, user name and password used to
 * connect. It has only getters and setters and does no validation.
 */
package com.lanvilin.tools.vcenterexportutility;

public class Site {
   
   private boolean process;
   private String ip;
   private String username;
   private String userpassword;
   
   public boolean getProcess() {
      return process;
   }
   
   public String getIp() {
      return ip;
   }
   
   public String getUsername() {
      return username;
   }
   
   public String getUserpassword() {
      return userpassword;
   }
   
   public void setProcess(boolean process) {
      this.process = process;
   }
   
   public void setIp(String ip) {
      this.ip = ip;
   }
   
   public void setUsername(String username) {
      this.username = username;
   }
   
   public void setUserpassword(String userpassword) {
      this.userpassword = userpassword;
   }
}
