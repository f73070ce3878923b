/*
 * Spring MVC controller for the device web pages and their JSON variants: it lists devices, shows
 * one device, guards the control page with a password login, runs test actions and switches the
 * display language. Each handler resolves the language id through getLanguage and then fills the
 * model with the labels for the view it returns. Login state is the session attribute login, which
 * is set only after a matching password POST; the control handlers check it before running any
 * action.
 */
package web.controller;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.SessionAttributes;

import web.common.Constants;
import web.model.Data;
import web.model.Device;
import web.model.Test;
import web.service.IDeviceService;

/**
 * Model attributes with these names are stored in the HTTP session, which is what lets getLanguage
 * reuse langId across requests.
 */
@Controller
@SessionAttributes(value = {"password", "langId", "productName"})
public class DeviceController implements Constants {
    private IDeviceService deviceService;

    public IDeviceService getDeviceService() {
        return deviceService;
    }

    @Resource
    public void setDeviceService(IDeviceService deviceService) {
        this.deviceService = deviceService;
    }

    @RequestMapping(value = {"/list", "/"})
    public String list(Model model) {
        int langId = getLanguage(model);
        // Added without a name, so the view sees the labels under a name derived from their type.
        model.addAttribute(deviceService.getLabelCommon(langId));
        model.addAttribute("password", deviceService.getPassword());
        model.addAttribute("devices", deviceService.list(langId));
        model.addAttribute("productName", "Winpower");
        return "list";
    }

    @RequestMapping(value = "/listJson", method = RequestMethod.GET)
    public
    @ResponseBody
    List<Device> listJson(Model model, HttpSession session) {
        int langId = getLanguage(model);
        return deviceService.list(langId);
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public String show(@PathVariable int id, Model model, HttpServletRequest request, HttpSession session) {
        int langId = getLanguage(model);
        model.addAttribute(deviceService.load(id, langId));
        model.addAttribute(deviceService.getLabelShow(langId));
        return "show";
    }

    @RequestMapping(value = "/{id}/json", method = RequestMethod.GET)
    public
    @ResponseBody
    Data showJson(@PathVariable int id, Model model, HttpSession session) {
        int langId = getLanguage(model);
        return deviceService.load(id, langId);
    }

    @RequestMapping(value = "/{id}/login", method = RequestMethod.GET)
    public String login(@PathVariable int id, Model model, HttpSession session) {
        model.addAttribute("id", id);
        // A session that is already logged in skips the form and goes straight to the control
        // view.
        if (session.getAttribute("login") != null) {
            return forwardToControl(id, model);
        }
        int langId = getLanguage(model);
        model.addAttribute(deviceService.getLabelLogin(langId));
        return "login";
    }

    // Renders the control view within the same request, filling in the device's test settings and
    // the control labels.
    private String forwardToControl(int id, Model model) {
        model.addAttribute(deviceService.getTest(id));
        int langId = getLanguage(model);
        model.addAttribute(deviceService.getLabelControl(langId));
        return "control";
    }

    @RequestMapping(value = "/{id}/login", method = RequestMethod.POST)
    public String login(@PathVariable int id, String password, Model model, HttpSession session) {
        // A missing password binds as null, which never equals the stored one, so the login view
        // is shown again with error set.
        if (deviceService.getPassword().equals(password)) {
            session.setAttribute("login", true);
            return forwardToControl(id, model);
        } else {
            session.setAttribute("error", true);
        }
        int langId = getLanguage(model);
        model.addAttribute(deviceService.getLabelLogin(langId));
        return "login";
    }

    @RequestMapping(value = "/{id}/control", method = RequestMethod.GET)
    public String control(@PathVariable int id, Model model, HttpSession session) {
        model.addAttribute("id", id);
        if (session.getAttribute("login") == null) {
            // Resets error so a flag left by an earlier failed attempt does not carry over into
            // this login view.
            session.setAttribute("error", false);
            int langId = getLanguage(model);
            model.addAttribute(deviceService.getLabelLogin(langId));
            return "login";
        } else {
            return forwardToControl(id, model);
        }
    }

    @RequestMapping(value = "/{id}/control", method = RequestMethod.POST)
    public String control(@PathVariable int id, Test test, Model model, HttpSession session) {
        // Removes the password model entry so it is not part of the model for either the back view
        // or the login view below.
        model.asMap().remove("password");
        if (session.getAttribute("login") == null) {
            // Without a login the POST is handled like the GET: the login form is shown and no
            // action runs.
            return control(id, model, session);
        }
        deviceService.handleTestAction(id, test.getAction(), test.getTime());
        model.addAttribute("id", id);
        return "back";
    }

    @RequestMapping(value = "/{id}/error", method = RequestMethod.GET)
    public String error(@PathVariable int id, Model model) {
        model.addAttribute("id", id);
        return "error";
    }


    @RequestMapping(value = "/language", method = RequestMethod.GET)
    public String language(Model model, HttpSession session) {
        int langId = getLanguage(model);
        model.addAttribute(deviceService.getLabelCommon(langId));
        model.addAttribute("languages", deviceService.getLanguages(langId));
        return "language";
    }

    @RequestMapping(value = "/language", method = RequestMethod.POST)
    public String language(int language, Model model, HttpSession session) {
        model.addAttribute("langId", language);
        // The choice is kept in the session through langId and also persisted by the service,
        // which getLanguage reads for sessions that have no langId yet.
        deviceService.saveLanguage(language);
        return "backHome";
    }

    private int getLanguage(Model model) {
        // The first call in a session reads the saved language from the service;
        // @SessionAttributes then keeps langId, so later calls reuse it. The value is unboxed from
        // Integer.
        if (!model.containsAttribute("langId")) {
            model.addAttribute("langId", deviceService.getLanguage());
        }
        return (Integer) model.asMap().get("langId");
    }
}
