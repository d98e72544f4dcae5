/*
 * Acts as the client-side proxy for DAUFunctions and forwards each call through the RemoteRef that
 * RemoteStub holds. The static initializer checks whether RemoteRef has the reflective
 * invoke(Remote, Method, Object[], long). If so, it looks up one Method per interface method and
 * sets useNewInvoke, and each call then passes its Method, boxed arguments and per-method hash. If
 * not, each call uses newCall with an operation index and the interface hash, writes its arguments
 * in order, invokes, reads any return value and calls done. RuntimeException and RemoteException
 * pass through unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package jp.co.elbelio.str.diskarray.rmi;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions;
import jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo;

public final class DAUFunctionsManager_Stub
  extends RemoteStub
  implements DAUFunctions, Remote
{
  /**
   * The position of each entry is the operation number passed to newCall, and it must match the
   * skeleton's table and switch.
   */
  private static final Operation[] operations = { new Operation("void addUnit(jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo)"), new Operation("void changeUnit(java.lang.String, jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo)"), new Operation("jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo getUnitList()[]"), new Operation("java.lang.String getUserList()[]"), new Operation("boolean isUserLogin()"), new Operation("void registerLaunchUser(java.lang.String, java.lang.String, int, java.lang.String, java.lang.String)"), new Operation("void removeUnit(java.lang.String)") };
  
  /**
   * The skeleton compares the interface hash sent by newCall with its own copy and refuses the
   * call if they differ.
   */
  private static final long interfaceHash = -8408672034312815299L;
  private static final long serialVersionUID = 2L;
  /**
   * The static initializer decides this flag once for the class, and every method uses it to
   * choose between the reflective path and the newCall path.
   */
  private static boolean useNewInvoke;
  /**
   * These are looked up once in the static initializer. They are used only when useNewInvoke is
   * true and can stay null otherwise.
   */
  private static Method $method_addUnit_0;
  private static Method $method_changeUnit_1;
  private static Method $method_getUnitList_2;
  private static Method $method_getUserList_3;
  private static Method $method_isUserLogin_4;
  private static Method $method_registerLaunchUser_5;
  private static Method $method_removeUnit_6;
  /**
   * These Class objects are filled lazily by loadClass the first time the static initializer needs
   * each one.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class dauFunctionsClass;
  static Class dauUnitInfoClass;
  static Class stringClass;
  
  /**
   * This creates a stub without a RemoteRef, and ref must be set, for example when the stub is
   * deserialized, before any method is called.
   */
  public DAUFunctionsManager_Stub() {}
  
  public DAUFunctionsManager_Stub(RemoteRef ref)
  {
    super(ref);
  }
  
  public void addUnit(DAUUnitInfo info)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // This hash names addUnit on the receiving side, where the skeleton maps it to operation
        // 0.
        this.ref.invoke(this, $method_addUnit_0, new Object[] { info }, 851619143323303928L);
      }
      else
      {
        // Operation index 0 plus the interface hash is the older way to name addUnit.
        RemoteCall call = this.ref.newCall(this, operations, 0, -8408672034312815299L);
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeObject(info);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        // invoke sends the call and waits for the reply. done then releases the call, and for a
        // void method there is nothing to read between them.
        this.ref.invoke(call);
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      // RuntimeException and RemoteException are caught before Exception so they are rethrown as
      // they are and not wrapped.
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Any other checked exception is wrapped, because the interface method declares only
      // RemoteException.
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void changeUnit(String name, DAUUnitInfo info)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        this.ref.invoke(this, $method_changeUnit_1, new Object[] { name, info }, 1792242796755517010L);
      }
      else
      {
        RemoteCall call = this.ref.newCall(this, operations, 1, -8408672034312815299L);
        try
        {
          ObjectOutput out = call.getOutputStream();
          // Name must be written before info, because the skeleton reads them in that order.
          out.writeObject(name);
          out.writeObject(info);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(call);
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  /**
   * A ClassNotFoundException becomes NoClassDefFoundError, an Error. It therefore escapes the
   * static initializer's NoSuchMethodException handler and class initialization fails.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  public DAUUnitInfo[] getUnitList()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke) {
        // Passing null stands for the empty argument list, and the Object result is cast to the
        // declared array type.
        return (DAUUnitInfo[])this.ref.invoke(this, $method_getUnitList_2, null, 6145147358098261708L);
      }
      RemoteCall call = this.ref.newCall(this, operations, 2, -8408672034312815299L);
      // invoke must finish before the return value can be read from the call's input stream.
      this.ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        return (DAUUnitInfo[])in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        // done runs in finally, after the return value is read, so the call is released whether
        // unmarshalling succeeds or fails.
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public String[] getUserList()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke) {
        return (String[])this.ref.invoke(this, $method_getUserList_3, null, -112370462069715843L);
      }
      RemoteCall call = this.ref.newCall(this, operations, 3, -8408672034312815299L);
      this.ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        return (String[])in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public boolean isUserLogin()
    throws RemoteException
  {
    try
    {
      if (useNewInvoke) {
        // The reflective path returns a boxed Boolean, which is unboxed here.
        return ((Boolean)this.ref.invoke(this, $method_isUserLogin_4, null, 5681978826060369944L)).booleanValue();
      }
      RemoteCall call = this.ref.newCall(this, operations, 4, -8408672034312815299L);
      this.ref.invoke(call);
      try
      {
        ObjectInput in = call.getInputStream();
        // The value is read as a primitive boolean, matching the skeleton's writeBoolean.
        return in.readBoolean();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling return", e);
      }
      finally
      {
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void registerLaunchUser(String value1, String value2, int intValue, String value3, String value4)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        // The reflective path needs objects, so the int is boxed as an Integer, while the newCall
        // path writes the raw int.
        this.ref.invoke(this, $method_registerLaunchUser_5, new Object[] { value1, value2, new Integer(intValue), value3, value4 }, 3707791854078537723L);
      }
      else
      {
        RemoteCall call = this.ref.newCall(this, operations, 5, -8408672034312815299L);
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeObject(value1);
          out.writeObject(value2);
          // writeInt at the third position matches the skeleton's readInt, and the order of all
          // five writes must stay as it is.
          out.writeInt(intValue);
          out.writeObject(value3);
          out.writeObject(value4);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(call);
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  public void removeUnit(String name)
    throws RemoteException
  {
    try
    {
      if (useNewInvoke)
      {
        this.ref.invoke(this, $method_removeUnit_6, new Object[] { name }, 829675686044960939L);
      }
      else
      {
        RemoteCall call = this.ref.newCall(this, operations, 6, -8408672034312815299L);
        try
        {
          ObjectOutput out = call.getOutputStream();
          out.writeObject(name);
        }
        catch (IOException e)
        {
          throw new MarshalException("error marshalling arguments", e);
        }
        this.ref.invoke(call);
        this.ref.done(call);
      }
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new UnexpectedException("undeclared checked exception", e);
    }
  }
  
  static
  {
    // Use the reflective RemoteRef.invoke(Remote, Method, Object[], long) when it is available
    try
    {
      // Each class reference is loaded only when its cache field is still null, then reused.
      Class refClass = remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"));
      
      refClass.getMethod("invoke", new Class[] { remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), Long.TYPE });
      
      // The flag is set before the Method lookups, so if a later getMethod throws
      // NoSuchMethodException the catch block turns it back to false.
      useNewInvoke = true;
      
      // Each lookup uses the DAUFunctions interface and the exact parameter types, so a signature
      // change in the interface must be made here as well.
      $method_addUnit_0 = (dauFunctionsClass != null ? dauFunctionsClass : (dauFunctionsClass = loadClass("jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions"))).getMethod("addUnit", new Class[] { dauUnitInfoClass != null ? dauUnitInfoClass : (dauUnitInfoClass = loadClass("jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo")) });
      
      $method_changeUnit_1 = (dauFunctionsClass != null ? dauFunctionsClass : (dauFunctionsClass = loadClass("jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions"))).getMethod("changeUnit", new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), dauUnitInfoClass != null ? dauUnitInfoClass : (dauUnitInfoClass = loadClass("jp.co.elbelio.str.diskarray.rmi.ext.DAUUnitInfo")) });
      
      $method_getUnitList_2 = (dauFunctionsClass != null ? dauFunctionsClass : (dauFunctionsClass = loadClass("jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions"))).getMethod("getUnitList", new Class[0]);
      
      $method_getUserList_3 = (dauFunctionsClass != null ? dauFunctionsClass : (dauFunctionsClass = loadClass("jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions"))).getMethod("getUserList", new Class[0]);
      
      $method_isUserLogin_4 = (dauFunctionsClass != null ? dauFunctionsClass : (dauFunctionsClass = loadClass("jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions"))).getMethod("isUserLogin", new Class[0]);
      
      // The four String parameters and Integer.TYPE in third place match the order that
      // registerLaunchUser declares.
      $method_registerLaunchUser_5 = (dauFunctionsClass != null ? dauFunctionsClass : (dauFunctionsClass = loadClass("jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions"))).getMethod("registerLaunchUser", new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), Integer.TYPE, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });
      
      $method_removeUnit_6 = (dauFunctionsClass != null ? dauFunctionsClass : (dauFunctionsClass = loadClass("jp.co.elbelio.str.diskarray.rmi.ext.DAUFunctions"))).getMethod("removeUnit", new Class[] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });
    }
    catch (NoSuchMethodException e)
    {
      // With the flag false, every method falls back to newCall with an operation index and the
      // interface hash.
      useNewInvoke = false;
    }
  }
}
