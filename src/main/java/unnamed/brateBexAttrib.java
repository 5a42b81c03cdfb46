/*
 * Supplies assembly-level metadata for the assembly named brateBex: its custom attributes, simple
 * name, referenced assembly names, version, culture, hash algorithm identifier and public key.
 * Each getter returns fixed data. GetCustomAttribs builds a fresh ten-slot array per call and
 * resolves the attribute Types lazily into static caches. One instance is exposed through an
 * Assembly held in the static _INSTANCE.
 */
package unnamed;

import clr.compiler.ArraysOps;
import clr.compiler.Boxer;
import clr.compiler.ConvertedAssembly;

import system.CLSCompliantAttribute;
import system.ClrUInt8Array;
import system.Reflection.Assembly;
import system.Reflection.AssemblyCompanyAttribute;
import system.Reflection.AssemblyCopyrightAttribute;
import system.Reflection.AssemblyDescriptionAttribute;
import system.Reflection.AssemblyProductAttribute;
import system.Reflection.AssemblyTitleAttribute;
import system.Reflection.AssemblyTrademarkAttribute;
import system.Runtime.CompilerServices.CompilationRelaxationsAttribute;
import system.Runtime.CompilerServices.RuntimeCompatibilityAttribute;
import system.Runtime.InteropServices.GuidAttribute;
import system.Type;

/**
 * Instances carry no fields; all state is static: ten cached Type fields and the _INSTANCE holder.
 */
public class brateBexAttrib extends ConvertedAssembly implements Cloneable
{           
    
        
        /**
         * Needs no setup, because every getter returns constant data.
         */
        public brateBexAttrib()
        {
        }
        
        public Object[] GetCustomAttribs(Type filterType, boolean inherited)
        {
            // Allocated per call, so callers may keep or change the array without affecting later
            // queries.
            final Object [] result = new Object[10];
            // Each attribute Type is resolved on first use and cached in its static field; the
            // true flag makes GetType throw instead of returning null if the name cannot be
            // resolved.
            if (filterType.IsAssignableFrom(clsCompliantType == null ? (clsCompliantType = Type.GetType("System.CLSCompliantAttribute", true)) : clsCompliantType)) 
            {
                // With inherited false, the attribute object itself goes into this type's slot.
                if (!inherited)
                {
                    result[0] = new CLSCompliantAttribute(true);
                }
                else
                {
                    // With inherited true, no attribute objects are built; any match writes boxed
                    // true into slot 0 instead, so slot 0 then signals that at least one of the
                    // ten types matched.
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            // Same pattern as the CLSCompliant block, writing slot 1; every later block uses the
            // next slot in turn.
            if (filterType.IsAssignableFrom(companyType == null ? (companyType = Type.GetType("System.Reflection.AssemblyCompanyAttribute", true)) : companyType)) 
            {
                if (!inherited)
                {
                    result[1] = new AssemblyCompanyAttribute("Sample Vendor Corp.");
                }
                else
                {
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (filterType.IsAssignableFrom(guidType == null ? (guidType = Type.GetType("System.Runtime.InteropServices.GuidAttribute", true)) : guidType)) 
            {
                if (!inherited)
                {
                    result[2] = new GuidAttribute("697A0DB4-4C68-4184-9724-23A3865DC9D7");
                }
                else
                {
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (filterType.IsAssignableFrom(trademarkType == null ? (trademarkType = Type.GetType("System.Reflection.AssemblyTrademarkAttribute", true)) : trademarkType)) 
            {
                if (!inherited)
                {
                    result[3] = new AssemblyTrademarkAttribute("");
                }
                else
                {
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (filterType.IsAssignableFrom(copyrightType == null ? (copyrightType = Type.GetType("System.Reflection.AssemblyCopyrightAttribute", true)) : copyrightType)) 
            {
                if (!inherited)
                {
                    result[4] = new AssemblyCopyrightAttribute("Copyright 2000-2020, Sample Vendor Corp.");
                }
                else
                {
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (filterType.IsAssignableFrom(productType == null ? (productType = Type.GetType("System.Reflection.AssemblyProductAttribute", true)) : productType)) 
            {
                if (!inherited)
                {
                    result[5] = new AssemblyProductAttribute("LogiReportDev");
                }
                else
                {
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (filterType.IsAssignableFrom(descriptionType == null ? (descriptionType = Type.GetType("System.Reflection.AssemblyDescriptionAttribute", true)) : descriptionType)) 
            {
                if (!inherited)
                {
                    result[6] = new AssemblyDescriptionAttribute("12.8.595");
                }
                else
                {
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (filterType.IsAssignableFrom(titleType == null ? (titleType = Type.GetType("System.Reflection.AssemblyTitleAttribute", true)) : titleType)) 
            {
                if (!inherited)
                {
                    result[7] = new AssemblyTitleAttribute("ReportDevServer");
                }
                else
                {
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (filterType.IsAssignableFrom(relaxationsType == null ? (relaxationsType = Type.GetType("System.Runtime.CompilerServices.CompilationRelaxationsAttribute", true)) : relaxationsType)) 
            {
                if (!inherited)
                {
                    result[8] = new CompilationRelaxationsAttribute(8, null);
                }
                else
                {
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            if (filterType.IsAssignableFrom(compatibilityType == null ? (compatibilityType = Type.GetType("System.Runtime.CompilerServices.RuntimeCompatibilityAttribute", true)) : compatibilityType)) 
            {
                if (!inherited)
                {
                    // The attribute's constructor takes no arguments, so WrapNonExceptionThrows is
                    // set through its setter before the object is stored in slot 9.
                    RuntimeCompatibilityAttribute runtimeCompatibility = new RuntimeCompatibilityAttribute();
                    runtimeCompatibility.set_WrapNonExceptionThrows(true);
                    result[9] = runtimeCompatibility;
                }
                else
                {
                    if (filterType != null)
                    {
                        result[0] = Boxer.Box(true);
                    }
                }
            }
            // Every slot whose type did not match filterType is still null here.
            return result;
        }

        /**
         * Returns only the bare name; version, culture and key come from their own getters.
         */
        public String GetSimpleName()
        {
            return "brateBex";
        }

        /**
         * Names come back in a fixed order and include repeats: several names appear two or three
         * times. Nothing here removes the duplicates, so code that counts or iterates references
         * sees each repeat.
         */
        public String [] GetRefAsmStr()
        {
            return new String[]
            {
                "mscorlib",
                "Microsoft.VisualBasic",
                "rdVbScriptTranslator",
                "rhino-1.7.7.1",
                "rdSuperScript",
                "System.Xml",
                "rt",
                "System",
                "System.Web",
                "rdNewtonsoft.Json.Net20Java",
                "mongo-java-driver-3.8.2",
                "LogiDataEngine",
                "ngpConfig",
                "System.Data",
                "JavaEE",
                "MetadataProviders",
                "System.Drawing",
                "System.Web.Services",
                "axis2-kernel-1.7.5",
                "rdMetadata",
                "BookmarksToDb",
                "chartdirector",
                "log4j-api-2.13.1",
                "rdPlugin",
                "rdJavaClassWrappers",
                "javax.mail",
                "rt",
                "J2SE.Helpers",
                "rt",
                "rdConnector",
                "rdOlap",
                "rdSchedulerApiServer",
                "ojdbc6",
                "sqljdbc4",
                "J2EE.Helpers",
                "axis",
                "axiom-api-1.2.20",
                "wsdl4j-1.5.1",
                "axiom-impl-1.2.20",
                "wsdl4j-1.5.1",
                "axiom-api-1.2.20",
                "axis2-kernel-1.7.5",
                "axis2-transport-http-1.7.5",
                "LogiCubeEngine",
                "SeleniumChartExporter",
                "rdJavaPlugin",
                "rdPlugin",
                "PluginCaller",
                "rdJavaClassWrappers",
                "javax.mail",
                "JavaGetPID",
                "IPV6Lookup",
                "log4j-core-2.13.1",
                "rdExcel",
                "rdNativeWord",
                "rdJavaPdf",
                "rdJavaPdf4",
                "rdPdfTemplate",
                "rdExcelTemplate",
                "rdWordTemplate",
                "rdXslFoTemplate"
            };
        }

        /**
         * Four-part dotted version; its first three parts match the string passed to
         * AssemblyDescriptionAttribute in GetCustomAttribs.
         */
        public String GetVersionStr()
        {
            return "12.8.595.59";
        }

        public String GetCultureStr()
        {
            return "";
        }

        public int GetHashAlgorithm()
        {
            return 32772;
        }

        public ClrUInt8Array GetPublicKey()
        {
            // Builds a zero-length array through ArraysOps on every call rather than caching one.
            final ClrUInt8Array result = ArraysOps.CreateUInt8Array(0);
            return result;
        }
        
        /**
         * Created during class initialization; the ten Type cache fields below have no
         * initializers, so they stay null until the first GetCustomAttribs call fills them.
         */
        public static final Assembly _INSTANCE = new Assembly(new brateBexAttrib());
        /**
         * One cache per attribute type, in the same order as the slots in GetCustomAttribs; each
         * is written on its first lookup and reused afterwards.
         */
        private static Type clsCompliantType;
        private static Type companyType;
        private static Type guidType;
        private static Type trademarkType;
        private static Type copyrightType;
        private static Type productType;
        private static Type descriptionType;
        private static Type titleType;
        private static Type relaxationsType;
        private static Type compatibilityType;
        
    
    
}
