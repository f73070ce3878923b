package web.app.controller;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import web.app.model.AppData;
import web.app.model.AppDevice;
import web.app.model.Control;
import web.app.model.Event;
import web.app.model.Login;
import web.app.model.Result;
import web.app.service.IAppService;

/**
 * The phone app's JSON calls under /app; lang is a locale such as "zh_CN". A test runs once the
 * session has logged in with the control password, as on the control page.
 */
@Controller
@RequestMapping("/app")
public class AppController {
    private IAppService appService;

    @Resource
    public void setAppService(IAppService appService) {
        this.appService = appService;
    }

    @RequestMapping(value = "/list", method = RequestMethod.GET)
    public @ResponseBody List<AppDevice> list() {
        return appService.list();
    }

    @RequestMapping(value = "/{id}", method = RequestMethod.GET)
    public @ResponseBody AppData data(@PathVariable int id, @RequestParam(defaultValue = "en") String lang) {
        return appService.getData(id, lang);
    }

    @RequestMapping(value = "/{id}/events", method = RequestMethod.GET)
    public @ResponseBody List<Event> events(@PathVariable int id, @RequestParam(defaultValue = "en") String lang) {
        return appService.getEvents(id, lang);
    }

    @RequestMapping(value = "/{id}/control", method = RequestMethod.GET)
    public @ResponseBody Control control(@PathVariable int id) {
        return appService.getControl(id);
    }

    @RequestMapping(value = "/login", method = RequestMethod.POST)
    public @ResponseBody Login login(String password, HttpSession session) {
        Login login = new Login();
        login.setIsLogin(appService.getPassword().equals(password));
        if (login.isIsLogin())
            session.setAttribute("login", true);
        return login;
    }

    @RequestMapping(value = "/{id}/test", method = RequestMethod.POST)
    public @ResponseBody Result test(@PathVariable int id, String action, @RequestParam(defaultValue = "0") int time, HttpSession session) {
        Result result = new Result();
        result.setResult(session.getAttribute("login") != null);
        if (result.isResult())
            appService.handleTestAction(id, action, time);
        return result;
    }
}
