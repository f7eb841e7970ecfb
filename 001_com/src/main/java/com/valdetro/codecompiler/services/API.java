/*
 * Exposes JAX-RS endpoints at the root path that compile user-supplied coded-function source and
 * serve code-assistance data to an editor. The simple endpoints pass request fields straight to
 * CodedFLCompiler or CodeAssistor. The CompileCodedFLRequest, CompileCodedFLRequestv2 and
 * loadClasses endpoints do more work first, always in the same order: bring the plugin up to date,
 * read its default library path, and place the associated libraries in a temporary path through
 * FileManager. They then compile or load classes against those two paths. Compilation errors
 * become a response body, while every other exception reaches the JAX-RS runtime. The class holds
 * no fields, so each call works only from its request and the shared get() accessors.
 */
package com.valdetro.codecompiler.services;

import com.velvivia.opkey.plugin.codedfl.CodedFLCompiler;
import com.velvivia.opkey.plugin.codedfl.CompilationErrorException;
import com.velvivia.opkey.plugin.codedfl.CompiledCodeResponse;
import com.velvivia.opkey.plugin.codedfl.EnvironmentNotForCodedFL;
import com.velvivia.opkey.plugin.codedfl.NotImplementedOSException;
import com.valdetro.File.FileManager;
import com.valdetro.codecompiler.Enums.EnvironmentType;
import com.valdetro.codecompiler.assist.CodeAssistor;
import com.valdetro.codecompiler.assist.CodeCompilationAssitor;
import com.valdetro.codecompiler.dto.AssistDTO;
import com.valdetro.codecompiler.dto.ClassDTO;
import com.valdetro.codecompiler.dto.CompileCodedFLRequest;
import com.valdetro.codecompiler.dto.CompileCodedFunction2Request;
import com.valdetro.codecompiler.dto.CompiledCodedFLResponse;
import com.valdetro.codecompiler.dto.GetClassesCodedFunctionRequest;
import com.valdetro.codecompiler.dto.GetCodeAssistanceRequest;
import com.valdetro.codecompiler.dto.LoadClassesCodedFLRequest;
import com.valdetro.plugin.PluginManager;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.MediaType;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import javax.naming.OperationNotSupportedException;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.hc.core5.http.HttpException;
import org.xml.sax.SAXException;

@Path("/")
public class API {

    /**
     * The greeting is built from the server clock at call time, so every call carries a fresh
     * timestamp.
     */
    @Path("getHello")
    @GET
    public String getHello() {
        return "Hello at " + Calendar.getInstance().getTime();
    }

    @GET
    public String testService() {
        return getHello();
    }

    @GET
    @Path("getDelayedHello")
    public String getDelayedHello() throws InterruptedException {
        // Holds the request thread for 5000 ms, five seconds, before answering.
        Thread.sleep(5000);
        return getHello();
    }


    /**
     * Query-parameter variant of getClasses2 that passes null for the global variables and the
     * input and output argument lists.
     */
    @Path("getClasses")
    @GET
    public ClassDTO[] getClasses(
            @QueryParam("associatedLibsPath") String associatedLibsPath,
            @QueryParam("defaultLibsPaths") String defaultLibsPaths,
            @QueryParam("identifier") String identifier) throws Throwable {
        // The value returned by getClasses2 is not read, and the response is always an empty
        // array.
        CodeAssistor.get().getClasses2(associatedLibsPath, defaultLibsPaths, identifier, null, null, null);
        return new ClassDTO[0];
    }


    @Path("compileCodedFunction")
    @GET
    public String compileCodedFunction(
            @QueryParam("className") String className,
            @QueryParam("userCode") String userCode,
            @QueryParam("globalVariablesCode") String globalVariablesCode,
            @QueryParam("associatedLibsPath") String associatedLibsPath,
            @QueryParam("defaultLibsPaths") String defaultLibsPaths
    ) throws IOException, EnvironmentNotForCodedFL, InterruptedException, NotImplementedOSException {
        try {
            // CompilationErrorException is caught below and its message is returned as the body,
            // in the same string slot as successful output. The caller must therefore tell
            // compiler errors from output by content, because any other declared exception
            // propagates instead.
            CompiledCodeResponse response = CodedFLCompiler.compileCodedFunction(
                    className,
                    userCode,
                    globalVariablesCode,
                    associatedLibsPath,
                    defaultLibsPaths,
                    null,
                    false
            );
            return response.output;
        } catch (CompilationErrorException ex) {
            return ex.getMessage();
        }
    }

    /**
     * Performs the same compilation as compileCodedFunction, but takes its fields from a JSON body
     * rather than query parameters, which avoids putting source code in the URL.
     */
    @POST
    @Path("CompileCodedFunction2")
    @Consumes(MediaType.APPLICATION_JSON)
    public String CompileCodedFunction2(
            CompileCodedFunction2Request request
    ) throws IOException, EnvironmentNotForCodedFL, InterruptedException, NotImplementedOSException {
        try {
            CompiledCodeResponse response = CodedFLCompiler.compileCodedFunction(
                    request.className,
                    request.userCode,
                    request.globalVariablesCode,
                    request.associatedLibsPath,
                    request.defaultLibsPaths,
                    null,
                    false
            );
            return response.output;
        } catch (CompilationErrorException ex) {
            return ex.getMessage();
        }
    }

    @POST
    @Path("getClasses2")
    @Consumes(MediaType.APPLICATION_JSON)
    public ClassDTO[] getClasses2(
            GetClassesCodedFunctionRequest request
    ) throws Throwable {
        // Passes all six request fields, including the DTO's capitalised OutputArgs. As with the
        // GET form, the response is always an empty array.
        CodeAssistor.get().getClasses2(request.associatedLibsPath, request.defaultLibsPaths, request.identifier,request.globalVariables,request.inputArgs,request.OutputArgs);
        return new ClassDTO[0];
    }

    @POST
    @Path("getAssistance")
    @Consumes(MediaType.APPLICATION_JSON)
    public AssistDTO[] getAssistance(
            GetCodeAssistanceRequest request
    ) throws Exception {
        // Only the identifier is logged, and the source is not; line and character numbers go
        // unchanged to getAssistance to locate the point needing completion.
        System.out.println("Getting Assistance for CFL: " + request.identifier);
        return CodeAssistor.get().getAssistance(
                request.identifier,
                request.userCode,
                request.lineNumber,
                request.characterNumber
        );
    }

    //return no content for favicon.ico rather than giving 404.
    @Path("favicon.ico")
    @GET
    public String getBrowserIcon() {
        return null;
    }

    /**
     * The fully qualified com.valdetro.Exceptions.NotImplementedOSException is required because
     * the simple name already refers to the imported plugin exception.
     */
    @POST
    @Path("CompileCodedFLRequest")
    @Consumes(MediaType.APPLICATION_JSON)
    public String compileCodedFLRequest(
            CompileCodedFLRequest request
    ) throws IOException, EnvironmentNotForCodedFL, InterruptedException,
            com.valdetro.Exceptions.NotImplementedOSException, ParserConfigurationException, SAXException,
            OperationNotSupportedException, HttpException, URISyntaxException, NoSuchAlgorithmException, NotImplementedOSException {
        // EnvironmentType.valueOf needs the environment string to match a constant name exactly,
        // including case. An unknown name throws IllegalArgumentException and a null throws
        // NullPointerException, both before anything is downloaded.
        PluginManager.get().DownloadAndUpdatePlugin(request.pluginID, EnvironmentType.valueOf(request.environment), request.domain);
        System.out.println("Compiling........");
        // The default-libs path is read only after DownloadAndUpdatePlugin returns, so a failed
        // plugin update stops the request before any library lookup or download.
        String defaultLibsPath = PluginManager.get().getdefaultLibsPath(request.pluginID);
        System.out.println("Default Libs :: " + defaultLibsPath);
        // A new FileManager is built per request from the same environment and domain. The
        // directory it returns, not a client-supplied path, is what the compiler receives as the
        // associated-libs path.
        String associatedLibsPath = new FileManager(EnvironmentType.valueOf(request.environment), request.domain)
                .downloadAndPlaceAssociatedLibrariesInTempPath(request.associatedLibs, request.domain, request.userName, request.apiKey);
        System.out.println("Associated Libs Dir :: " + associatedLibsPath);
        try {
            // Unlike the simple endpoints, both library paths here are the ones resolved on the
            // server above.
            CompiledCodeResponse response = CodedFLCompiler.compileCodedFunction(
                    request.className,
                    request.userCode,
                    request.globalVariablesCode,
                    associatedLibsPath,
                    defaultLibsPath,
                    null,
                    false
            );

            return response.output;
        } catch (CompilationErrorException ex) {
            return ex.getMessage();
        }
    }

    @POST
    @Path("loadClasses")
    @Consumes(MediaType.APPLICATION_JSON)
    public boolean loadClasses(
            LoadClassesCodedFLRequest request
    ) throws Throwable {
        // Follows the same preparation order as compileCodedFLRequest: plugin update, default-libs
        // lookup, then associated-library placement.
        PluginManager.get().DownloadAndUpdatePlugin(request.pluginID, EnvironmentType.valueOf(request.environment), request.domain);
        System.out.println("loading Classes for intellisence........");
        String defaultLibsPath = PluginManager.get().getdefaultLibsPath(request.pluginID);
        System.out.println("Default Libs :: " + defaultLibsPath);
        String associatedLibsPath = new FileManager(EnvironmentType.valueOf(request.environment), request.domain)
                .downloadAndPlaceAssociatedLibrariesInTempPath(request.associatedLibs, request.domain, request.userName, request.apiKey);
        System.out.println("Associated Libs Dir :: " + associatedLibsPath);
        // identifier.toString() throws NullPointerException when the request carries no
        // identifier, and this happens after the downloads above have already run.
        CodeAssistor.get().getClasses2(associatedLibsPath, defaultLibsPath,
                request.identifier.toString(),request.globalVariables,request.inputArgs,request.outputArgs);
        // true only means that no exception was thrown; the loaded classes themselves are not
        // returned.
        return true;
    }

    /**
     * Only identifier and userCode are passed on from the request, so lineNumber and
     * characterNumber are ignored here.
     */
    @POST
    @Path("getImportPackages")
    @Consumes(MediaType.APPLICATION_JSON)
    public AssistDTO[][] getImportPackages(
            GetCodeAssistanceRequest request
    ) throws Exception {
        System.out.println("Getting import Packages for CFL: " + request.identifier);
        return CodeAssistor.get().getImportPackages(
                request.identifier,
                request.userCode
        );
    }

    /**
     * Uses the same preparation and compilation as CompileCodedFLRequest, but answers with a
     * structured CompiledCodedFLResponse in place of a bare string.
     */
    @POST
    @Path("CompileCodedFLRequestv2")
    @Consumes(MediaType.APPLICATION_JSON)
    public CompiledCodedFLResponse compileCodedFLRequestv2(
            CompileCodedFLRequest request
    ) throws IOException, EnvironmentNotForCodedFL, InterruptedException,
            com.valdetro.Exceptions.NotImplementedOSException, ParserConfigurationException, SAXException,
            OperationNotSupportedException, HttpException, URISyntaxException, NoSuchAlgorithmException, NotImplementedOSException {
        PluginManager.get().DownloadAndUpdatePlugin(request.pluginID, EnvironmentType.valueOf(request.environment), request.domain);
        System.out.println("Compiling........");
        String defaultLibsPath = PluginManager.get().getdefaultLibsPath(request.pluginID);
        System.out.println("Default Libs :: " + defaultLibsPath);
        String associatedLibsPath = new FileManager(EnvironmentType.valueOf(request.environment), request.domain)
                .downloadAndPlaceAssociatedLibrariesInTempPath(request.associatedLibs, request.domain, request.userName, request.apiKey);
        System.out.println("Associated Libs Dir :: " + associatedLibsPath);
        try {
            CompiledCodeResponse response = CodedFLCompiler.compileCodedFunction(
                    request.className,
                    request.userCode,
                    request.globalVariablesCode,
                    associatedLibsPath,
                    defaultLibsPath,
                    null,
                    false
            );
            // On success the response gets true, the compiler output and null as its third
            // argument.
            return new CompiledCodedFLResponse(true, response.output, null);
        } catch (CompilationErrorException ex) {
            return CodeCompilationAssitor.getCodedFLCompilationResponse(request.className, ex);
        }
    }
}
