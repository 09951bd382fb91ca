package com.ti.eps.cat.app.authoringDocument;

import com.ti.eps.cat.app.components.AuthoringComponent;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.util.jar.BeanDescription;
import com.ti.eps.util.jar.ComponentInfo;
import com.ti.eps.util.jar.JarClassLoader;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static registry of component types read from jar files. All state is shared across the
 * application.
 */
public class ComponentFactory
{

   static SortedMap _componentProxies = new TreeMap();

   static Vector  m_beanDescriptions = new Vector();

   static HashMap m_bdToCpMap = new HashMap();

   static Hashtable m_beanDescriptionsMap = new Hashtable();

   static Object[] m_proxArray = null;

   public static void readComponentDefinitions(String componentDirectoryName)
   {
      // m_proxArray doubles as the loaded flag. After the first call, later calls return at once,
      // even when given a different directory or when the first scan hit an IO error.
      if (m_proxArray != null)
         return;

         File componentDirectory = new File(componentDirectoryName);

         // list() returns null when the path is not a readable directory. The loop guard then
         // skips the scan.
         String[] files = componentDirectory.list();

         for (int i = 0; files != null && i < files.length; i++)
         {
            if (files[i].endsWith(".jar"))
            {
               // This is a jar file
               String jarFilename = componentDirectoryName + File.separator + files[i];

               try
               {
               JarClassLoader jarLoader = new JarClassLoader(jarFilename, ComponentFactory.class.getClassLoader());

               ComponentInfo ji = jarLoader.loadBeans("Nav-Component");

               if (ji.getCount() == 0)
                  Logger.getLogger(ComponentFactory.class.getName()).info("Jar file " + jarFilename + " didn't have any components.");

               for (int j = 0; j < ji.getCount(); j++)
               {
                  //try to create the Component Proxy Object
                  String componentName = ji.getName(j);

                  BeanDescription bd = ji.getBeanDescription(componentName);

                  // Throwable is caught per bean, so one bad bean does not stop the rest. A bean
                  // that fails before line 381 is left out of all four collections.
                  try
                  {
                     ComponentProxy componentProxy = new ComponentProxy((AuthoringComponent) bd.newInstance());
                     componentProxy.setCategory(bd.getProperty("Category"));
                     componentProxy.setItemType(bd.getProperty("CID"));
                     componentProxy.setParameters(bd.getProperty("Parameters"));
                     componentProxy.setName(componentProxy.getTypeName(), false);

                     // Keyed by sort weight in the high 32 bits and load order in the low ones,
                     // so a proxy of equal weight goes after the earlier one instead of replacing
                     // it.
                     _componentProxies.put(((long) componentProxy.getSortWeight() << 32) + _componentProxies.size(), componentProxy);
                     m_beanDescriptions.add(bd);
                     // A repeated CID replaces the earlier description.
                     m_beanDescriptionsMap.put(bd.getProperty("CID"), bd);
                     m_bdToCpMap.put(bd, componentProxy);
                  }
                  catch (Throwable e)
                  {
                     Logger.getLogger(ComponentFactory.class.getName()).log(Level.WARNING, "Bean loading problem", e);
                  }
               }
               }
               catch (MalformedURLException e)
               {
                  Logger.getLogger(ComponentFactory.class.getName()).log(Level.WARNING, "Bad URL", e);
               }
               catch (IOException e)
               {
                  Logger.getLogger(ComponentFactory.class.getName()).log(Level.WARNING, "IO Exception", e);
               }
            }
         }
      // Snapshot of the keys in ascending sort weight. getComponentProxy indexes into it.
      m_proxArray = _componentProxies.keySet().toArray();
   }

   /**
    * createNewComponentProxy will, as expected,
    * create a new component proxy.  The componet's
    * data model will be set according to the component
    * data model passed in.
    * 
    * @param cdm the data model with which to create the component.
    * 
    * @return a new ComponentProxy instance.
    */
   public static ComponentProxy createNewComponentProxy(ComponentDataModel cdm)
   {
      //create the new component
      ComponentProxy compProxy = createNewComponentProxy(cdm.getItemType());

      //set the data model
      compProxy.setDataModel(cdm);
      return compProxy;
   }

   /**
    * createNewComponentProxy will, as expected,
    * create a new component proxy.
    * 
    * @param id the type of component to create
    *  
    * @return a new ComponentProxy instance.
    */
   public static ComponentProxy createNewComponentProxy(String id)
   {
      AuthoringComponent acif;
      BeanDescription bd;
      // Both an unknown id and a null id end in a NullPointerException, which is reported as
      // IllegalArgumentException.
      try
      {
         bd = (BeanDescription) m_beanDescriptionsMap.get(id);
         acif = (AuthoringComponent) bd.newInstance();
      }
      catch (NullPointerException e)
      {
         throw new IllegalArgumentException("Unknown Component Type : " + id);
      }
      ComponentProxy cp = new ComponentProxy(acif);
      cp.setItemType(id);
      // Type names are copied from the proxy registered at load time for this bean.
      cp.setTypeName(((ComponentProxy) (m_bdToCpMap.get(bd))).getTypeName());
      cp.setLongTypeName(((ComponentProxy) (m_bdToCpMap.get(bd))).getLongTypeName());
      return cp;
   }

   public static ComponentProxy getComponentProxy(int id)
   {
      // id is a position in sort-weight order, not a CID. This throws if the definitions were
      // never read or if id is out of range.
      ComponentProxy cp = (ComponentProxy) _componentProxies.get(m_proxArray[id]);
      return cp;
   }

   public static int getSize()
   {
      // Counts the proxies reachable through getComponentProxy.
      return _componentProxies.size();
   }
}
