/*
 * Server-side dispatcher for remote calls on an AppletUserServer object. dispatch first resolves
 * which of sixteen operations the caller wants. It then reads that operation's arguments from the
 * call's input stream, invokes the matching method on the target, and writes any return value to
 * the result stream. Operation numbers are positions in the operations table, so the table order,
 * the hash-to-number mapping and the switch cases must stay in step. Every case runs the same
 * steps in order: read arguments, release the input stream, invoke, then open the result stream.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class AppletUserServer_Skel implements Skeleton
{
  /**
   * Indexed by operation number: entry N describes the method that switch case N invokes. Getting
   * an entry's position wrong misreports which number belongs to which method.
   */
  private static final Operation[] operations;
  /**
   * Whole-interface hash for callers that send an explicit operation number. dispatch compares
   * against the same literal rather than this field, so a change must be made in both places.
   */
  private static final long interfaceHash = -7318205984048358309L;
  
  static
  {
    // Entries are in alphabetical order of method name, giving getAutoLogoffIntervalTime index 0
    // and setAutoLogoffIntervalTime index 15. Array return types are written after the parameter
    // list, as in "getUserList()[][]".
    operations = new Operation[] { new Operation("int getAutoLogoffIntervalTime(java.lang.String)"), new Operation("int getMainLoginedUserCount()"), new Operation("java.lang.String getPWPUserIdPassword(java.lang.String)[]"), new Operation("int getRegisteredUserCount()"), new Operation("java.lang.String getUserIdPassword(java.lang.String)[]"), new Operation("java.lang.String getUserList()[][]"), new Operation("boolean isAvailableLicenseKey(java.lang.String)"), new Operation("boolean isSomebodyMainLogined()"), new Operation("java.lang.String loginMain(java.lang.String, java.lang.String, java.lang.String, boolean)"), new Operation("void loginUnit(java.lang.String, java.lang.String, int)"), new Operation("void logoutMain(java.lang.String)"), new Operation("void logoutUnit(java.lang.String, java.lang.String)"), new Operation("void putAppLog(java.lang.String)"), new Operation("void registerUser(java.lang.String, java.lang.String, boolean, int, java.lang.String, java.lang.String)"), new Operation("void removeUser(java.lang.String, java.lang.String)"), new Operation("void setAutoLogoffIntervalTime(java.lang.String, int)") };
  }
  
  /**
   * The remote object must be an AppletUserServer, or the cast below throws ClassCastException
   * after the operation is resolved. Exceptions thrown by the server methods are not caught here
   * and pass straight to the caller of dispatch.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // a negative operation number means the operation is identified by its method hash
    if (opnum < 0)
    {
      // Each per-method hash maps to one table index. For example, the hash that sets opnum to 8
      // leads to case 8, loginMain, whose four arguments are then read in declared order.
      if (hash == -46650242618958517L) {
        opnum = 0;
      } else if (hash == -7040500378733757074L) {
        opnum = 1;
      } else if (hash == -779584467673786788L) {
        opnum = 2;
      } else if (hash == 8406799673122574500L) {
        opnum = 3;
      } else if (hash == 1660392033476990746L) {
        opnum = 4;
      } else if (hash == 1222935451360707737L) {
        opnum = 5;
      } else if (hash == -7786924149852510273L) {
        opnum = 6;
      } else if (hash == 6635969793656632919L) {
        opnum = 7;
      } else if (hash == 2735556777306251033L) {
        opnum = 8;
      } else if (hash == -8256160824201633603L) {
        opnum = 9;
      } else if (hash == -4011835084206035219L) {
        opnum = 10;
      } else if (hash == -6132289255136498931L) {
        opnum = 11;
      } else if (hash == -8634902100260153681L) {
        opnum = 12;
      } else if (hash == -5584932121978706193L) {
        opnum = 13;
      } else if (hash == -4576421614311428555L) {
        opnum = 14;
      } else if (hash == -2117791436245121814L) {
        opnum = 15;
      } else {
        // An unknown method hash is rejected before any argument is read from the stream.
        throw new UnmarshalException("invalid method hash"); }
    } else {
      // With an explicit number, only the interface hash is checked. A number outside 0 to 15
      // passes this check and is rejected by the default case.
      if (hash != -7318205984048358309L) {
        throw new SkeletonMismatchException("interface hash mismatch");
      }
    }
    AppletUserServer server = (AppletUserServer)remote;
    switch (opnum)
    {
    // No-argument form of this pattern: one String is read. Both IOException and
    // ClassNotFoundException become UnmarshalException. The finally block releases the input
    // stream on success and on failure alike, so it is always released before the server method
    // runs.
    case 0: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        // A non-String object in the stream raises ClassCastException, which neither catch clause
        // handles. It leaves dispatch directly, but the finally block still releases the stream.
        arg1 = (String)in.readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      // If the server method throws, the result stream is never opened and the exception
      // propagates unchanged.
      int result = server.getAutoLogoffIntervalTime(arg1);
      try {
        // Passing true marks a normal return; the int is then written as a primitive to match the
        // declared return type.
        ObjectOutput out = call.getResultStream(true);
        out.writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 1: {
      // Operations without parameters read nothing but still release the input stream before
      // invoking the server.
      call.releaseInputStream();
      int result = server.getMainLoginedUserCount();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 2: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String[] result = server.getPWPUserIdPassword(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        // Array results are written with writeObject, while int and boolean results use writeInt
        // and writeBoolean.
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 3: {
      call.releaseInputStream();
      int result = server.getRegisteredUserCount();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeInt(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 4: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String[] result = server.getUserIdPassword(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 5: {
      call.releaseInputStream();
      // The two-dimensional String array is written as a single object.
      String[][] result = server.getUserList();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 6: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      boolean result = server.isAvailableLicenseKey(arg1);
      try {
        ObjectOutput out = call.getResultStream(true);
        // The boolean is written as a primitive, so the caller must read it with readBoolean.
        out.writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 7: {
      call.releaseInputStream();
      boolean result = server.isSomebodyMainLogined();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeBoolean(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 8: {
      String arg1;
      String arg2;
      String arg3;
      boolean arg4;
      try {
        ObjectInput in = call.getInputStream();
        // Arguments must be read in exactly the parameter order of loginMain: three Strings as
        // objects, then the boolean as a primitive. Reordering these reads would misread the
        // stream.
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = (String)in.readObject();
        arg4 = in.readBoolean();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      // The String result, which may be null, is written with writeObject.
      String result = server.loginMain(arg1, arg2, arg3, arg4);
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 9: {
      String arg1;
      String arg2;
      int arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        // The int parameter is read as a primitive after the two String objects.
        arg3 = in.readInt();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.loginUnit(arg1, arg2, arg3);
      try
      {
        // Void operations open the result stream and write nothing. Opening it is what reports
        // normal completion to the caller.
        call.getResultStream(true);
      }
      catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 10: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.logoutMain(arg1);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 11: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.logoutUnit(arg1, arg2);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 12: {
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.putAppLog(arg1);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 13: {
      String arg1;
      String arg2;
      boolean arg3;
      int arg4;
      String arg5;
      String arg6;
      try {
        ObjectInput in = call.getInputStream();
        // registerUser mixes types: two Strings, a primitive boolean, a primitive int, then two
        // more Strings, all read in this order.
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
        arg3 = in.readBoolean();
        arg4 = in.readInt();
        arg5 = (String)in.readObject();
        arg6 = (String)in.readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.registerUser(arg1, arg2, arg3, arg4, arg5, arg6);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 14: {
      String arg1;
      String arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        arg2 = (String)in.readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.removeUser(arg1, arg2);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 15: {
      String arg1;
      int arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (String)in.readObject();
        // The interval is read as a primitive int after the String argument.
        arg2 = in.readInt();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.setAutoLogoffIntervalTime(arg1, arg2);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    default:
      // Reached for explicit numbers above 15 or below 0 that passed the interface-hash check.
      throw new UnmarshalException("invalid method number");
    }
  }
  
  public Operation[] getOperations()
  {
    // Returns a copy of the array, so callers cannot reorder the shared table. The Operation
    // objects themselves are shared with the copy.
    return operations.clone();
  }
}
