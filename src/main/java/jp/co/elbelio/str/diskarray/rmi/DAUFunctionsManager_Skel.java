/*
 * Receives each remote call for a DAUFunctionsManager and runs it on the server. The caller
 * supplies either an operation number or a method hash, and dispatch turns that into an index from
 * 0 to 6. It then reads the arguments from the call's input stream in the order the stub wrote
 * them and releases that stream. Next it calls the manager method, and last it opens the result
 * stream and writes any return value. Both sides name methods by position, so the operation table,
 * the hash mapping and the stub's table must keep the same order.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo;

public final class DAUFunctionsManager_Skel
  implements Skeleton
{
  /**
   * The position of each signature here is its operation number, and the stub's table must list
   * them in the same order.
   */
  private static final Operation[] operations = { new Operation("void addUnit(jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo)"), new Operation("void changeUnit(java.lang.String, jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo)"), new Operation("jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo getUnitList()[]"), new Operation("java.lang.String getUserList()[]"), new Operation("boolean isUserLogin()"), new Operation("void registerLaunchUser(java.lang.String, java.lang.String, int, java.lang.String, java.lang.String)"), new Operation("void removeUnit(java.lang.String)") };
  /**
   * This value equals the literal that dispatch checks and that the stub sends with each call on
   * the older path.
   */
  private static final long interfaceHash = -8408672034312815299L;
  
  /**
   * A call arrives in one of two ways: an operation number of 0 or more, which must come with the
   * interface hash, or a negative number with a hash that names the method. For example, opnum -1
   * with hash 851619143323303928L becomes 0 and runs addUnit.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // A negative operation number means the method is identified by its hash
    if (opnum < 0)
    {
      if (hash == 851619143323303928L) {
        opnum = 0;
      } else if (hash == 1792242796755517010L) {
        opnum = 1;
      } else if (hash == 6145147358098261708L) {
        opnum = 2;
      } else if (hash == -112370462069715843L) {
        opnum = 3;
      } else if (hash == 5681978826060369944L) {
        opnum = 4;
      } else if (hash == 3707791854078537723L) {
        opnum = 5;
      } else if (hash == 829675686044960939L) {
        opnum = 6;
      } else {
        // An unknown hash is rejected before any argument is read or any manager method runs.
        throw new UnmarshalException("invalid method hash");
      }
    }
    else if (hash != -8408672034312815299L) {
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // The cast assumes the target object is a DAUFunctionsManager, and any other object gives a
    // ClassCastException here.
    DAUFunctionsManager manager = (DAUFunctionsManager)remote;
    switch (opnum)
    {
    case 0: 
    {
      DAUUnitInfo info;
      try
      {
        ObjectInput in = call.getInputStream();
        info = (DAUUnitInfo)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        // The finally block releases the input stream even when reading fails, and always before
        // the manager method runs.
        call.releaseInputStream();
      }
      // Exceptions thrown by the manager pass straight out of dispatch, because it declares throws
      // Exception.
      manager.addUnit(info);
      try
      {
        // Opening the result stream with true marks a normal return, and a void method writes
        // nothing more.
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 1: 
    {
      String name;
      DAUUnitInfo info;
      try
      {
        ObjectInput in = call.getInputStream();
        // Name and then info must be read in the same order as the stub's writeObject calls, or
        // the casts fail.
        name = (String)in.readObject();
        info = (DAUUnitInfo)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      manager.changeUnit(name, info);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 2: 
    {
      // This method takes no arguments, so the input stream is released at once without reading.
      call.releaseInputStream();
      DAUUnitInfo[] unitList = manager.getUnitList();
      try
      {
        call.getResultStream(true).writeObject(unitList);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 3: 
    {
      call.releaseInputStream();
      String[] userList = manager.getUserList();
      try
      {
        call.getResultStream(true).writeObject(userList);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 4: 
    {
      call.releaseInputStream();
      boolean userLogin = manager.isUserLogin();
      try
      {
        // The boolean is written as a primitive, which matches the stub's readBoolean.
        call.getResultStream(true).writeBoolean(userLogin);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 5: 
    {
      String value1;
      String value2;
      int intValue;
      String value3;
      String value4;
      try
      {
        ObjectInput in = call.getInputStream();
        value1 = (String)in.readObject();
        value2 = (String)in.readObject();
        // The int is read with readInt rather than readObject, which matches the stub's writeInt
        // at the third position. All five reads must keep the stub's order.
        intValue = in.readInt();
        value3 = (String)in.readObject();
        value4 = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      manager.registerLaunchUser(value1, value2, intValue, value3, value4);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 6: 
    {
      String name;
      try
      {
        ObjectInput in = call.getInputStream();
        name = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      manager.removeUnit(name);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    default: 
      // This is reached for an operation number of 7 or more on the index path.
      throw new UnmarshalException("invalid method number");
    }
  }
  
  public Operation[] getOperations()
  {
    // Returning a clone means callers cannot change the shared static table.
    return operations.clone();
  }
}
